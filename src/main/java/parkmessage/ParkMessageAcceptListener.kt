/*
 * The park message dialog's click handler dismisses the dialog and then runs the activity's
 * validateAndPay. The handler does not look at which button was pressed or at kind.
 */
package parkmessage

import android.content.DialogInterface
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity

/** Accepting the vehicle's park message closes it and goes on with the purchase ([kind] names the dialog). */
class ParkMessageAcceptListener(
    private val activity: ConfirmNewBuyZaeActivity,
    val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.validateAndPay()
    }
}
