package app.register

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

/**
 * One listener instance per button; actionId picks the behaviour.
 */
class RegisterCardClickListener(private val activity: RegisterCardActivity, private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Action 0 registers the card; any other action closes the screen
        when (actionId) {
            0 -> activity.registerCard()
            else -> activity.finish()
        }
    }

}
