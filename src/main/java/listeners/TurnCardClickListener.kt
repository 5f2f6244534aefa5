/*
 * Turns a tap on the payment choice screen into the Intent that screen returns, chosen by the
 * listener's kind number. Every kind except 0 finishes the screen. Kinds 1 and 7 finish without
 * setting a result. The rest finish with RESULT_OK and an Intent that always carries the raw kind
 * under turnCardOption, plus whichever typed extras apply.
 */
package listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import app.config.RequestCodes
import app.keys.PaymentType
import br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

/**
 * The rows and buttons of the payment choice screen. 1 and 7 (close button and close image) close
 * it; 0 opens the card form for request 2, after which the screen lists the new card to pick; the
 * others return the chosen way of paying to the screen that opened it (2 balance, 3 card store,
 * 4 payment slip, 5 ObmeRix, 6 Pix), with its PaymentType where one is named.
 */
class TurnCardClickListener(val activity: TurnCardActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 returns right after starting the card form under request code 2, so the screen
        // stays open and finish is never reached.
        if (kind == 0) return activity.startActivityForResult(Intent(activity, RegisterCardActivity::class.java), 2)
        if (kind != 1 && kind != 7) {
            val result = Intent()
            // Only kinds 2, 3 and 6 map to a PaymentType under EXTRA_PAYMENT_TYPE; kinds 4 and 5
            // send their type under their own keys instead.
            val type = when (kind) {
                2 -> PaymentType.BALANCE
                3 -> PaymentType.CARD
                6 -> PaymentType.PIX
                else -> null
            }
            type?.let { result.putExtra(RequestCodes.EXTRA_PAYMENT_TYPE, it) }
            // The credit purchase's confirmation reads a Pix choice under its own key.
            if (type == PaymentType.PIX) result.putExtra(RequestCodes.TYPE_PIX, type)
            // ... and a payment slip choice under its own key, with the type it pays by (ordinal 0, the slip).
            if (kind == 4) result.putExtra(RequestCodes.TYPE_DEBIT_CARD, PaymentType.CREDIT)
            // ... and the QR wallet (ObmeRix) row under its own, with the type the confirmation pays it by (ordinal 1).
            if (kind == 5) result.putExtra(RequestCodes.TYPE_PIC_PAY, PaymentType.BALANCE)
            result.putExtra("turnCardOption", kind)
            // The pass purchase screen reads the way of paying under EXTRA_PAYMENT_METHOD.
            when (kind) {
                2 -> PaymentMethodsEnum.CREDIT
                4 -> PaymentMethodsEnum.BILLET
                6 -> PaymentMethodsEnum.PIX
                else -> null
            }?.let { result.putExtra(RequestCodes.EXTRA_PAYMENT_METHOD, it) }
            activity.setResult(Activity.RESULT_OK, result)
        }
        activity.finish()
    }
}
