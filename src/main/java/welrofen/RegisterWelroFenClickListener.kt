/*
 * Routes clicks on the registration screen: action 0 goes back and any other code submits the card
 * through the activity.
 */
package welrofen

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.welrofen.RegisterWelroFenActivity

class RegisterWelroFenClickListener(val activity: RegisterWelroFenActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            Companion.BACK_BUTTON_CLICK -> {
                activity.onBackPressed()
            }
            else -> {
                // Example: a listener created with 1 submits the card rather than going back.
                activity.submitCard()
            }
        }
    }

    companion object {
        /**
         * Here 0 means back, unlike ListWelroFenClickListener where 1 means back.
         */
        const val BACK_BUTTON_CLICK = 0
    }
}
