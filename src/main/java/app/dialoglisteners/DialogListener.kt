/*
 * Sets the payments screen's payment type from the tapped row.
 */
package app.dialoglisteners

import android.content.DialogInterface
import app.keys.PaymentType
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity

/** The card type list of the payments screen: the row picked is the payment type chosen. */
class DialogListener(val kind: Int, val activity: PaymentsActivity, val types: List<PaymentType>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // getOrNull ignores any index outside types, such as a dialog button's negative which, and
        // leaves the type unchanged.
        types.getOrNull(which)?.let { activity.paymentType = it }
    }
}
