/*
 * Answers the positive button of the card type dialog. It builds the same result the card screen
 * returns and then ends that screen.
 */
package listeners

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.config.RequestCodes
import app.keys.PaymentDefaultEnum
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import kotlin.jvm.internal.Ref

/**
 * Yes of the card type dialog: returns the card with the type chosen (the screen's paymentType) to
 * the screen that opened the card choice, as the screen does when no choice is needed, and closes it.
 */
class ConfirmTicketClickListener(
    val checkItem: Ref.IntRef,
    val creditCard: CreditCard,
    val activity: TurnCardActivity,
    val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val returnIntent = Intent()
        returnIntent.putExtra(RequestCodes.EXTRA_CREDIT_CARD, creditCard)
        // paymentType is read from the screen when the button is pressed, not when the listener
        // was made.
        returnIntent.putExtra(RequestCodes.EXTRA_PAYMENT_TYPE, activity.paymentType)
        // The payment method sent from this dialog is always CARD.
        returnIntent.putExtra(RequestCodes.EXTRA_PAYMENT_METHOD, br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum.CARD)
        // The result is set before finish so it reaches the opening screen.
        activity.setResult(Activity.RESULT_OK, returnIntent)
        activity.finish()
    }
}
