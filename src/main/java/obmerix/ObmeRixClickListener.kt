/*
 * Handles a click on an ObmeRixActivity view using a fixed action code. Code 0 triggers the
 * activity's back handling, and any other code opens PaymentHistoryActivity.
 */
package obmerix

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.obmerix.ObmeRixActivity

class ObmeRixClickListener(
    private val activity: ObmeRixActivity,
    private val action: Int
) : View.OnClickListener {

    companion object {
        private const val DEFAULT_MODE = 0
    }

    override fun onClick(v: View?) {
        when (action) {
            DEFAULT_MODE -> {
                activity.onBackPressed()
            }
            else -> {
                activity.openActivity(PaymentHistoryActivity::class.java)
            }
        }
    }
}
