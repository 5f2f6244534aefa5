/*
 * Runs a follow-up on a SelfieActivity. For action 113 it opens MainActivity and finishes the
 * activity along with those below it that share its affinity; for any other action it only
 * finishes the activity.
 */
package app.ui.callbacks

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity

class ActivityResultCallback(
        private val action: Int,
        private val activity: SelfieActivity
) : () -> Unit {
    override fun invoke() {
        if (action == 113) {
            activity.openActivity(MainActivity::class.java)
            activity.finishAffinity()
        } else {
            activity.finish()
        }
    }
}
