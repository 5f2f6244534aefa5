/*
 * One click listener class serves two views; the action number chosen at construction decides what
 * a click does.
 */
package app.click

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity

/**
 * The PIX screen's links: action 0 (the back label) leaves the screen as the back button does,
 * action 1 (the footer) opens the payment history.
 */
class PixActionListener(private val activity: PixActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any action other than 0, not only 1, opens the payment history.
        when (action) {
            0 -> activity.onBackPressed()
            else -> activity.navigateTo(PaymentHistoryActivity::class.java)
        }
    }
}
