/*
 * Close action for a NewPasswordActivity dialog: invoking it finishes the activity, for type 0 and
 * for every other type value alike.
 */
package api.callbacks

import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity

class FinishCallback(
    val activity: NewPasswordActivity,
    val type: Int
) : (() -> Unit) {
    override fun invoke() {
        when (type) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }

}
