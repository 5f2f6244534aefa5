/*
 * Click handler for a SelfieActivity. Action 0 opens DorleMexActivity for a result, using request
 * code 113 when any of the six flavor checks is true and 112 otherwise. Any other action leaves
 * the screen.
 */
package app.ui.callbacks

import android.view.View
import app.feature.UiCompat
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity

class ViewClickListener(
        private val action: Int,
        private val activity: SelfieActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> if (UiCompat.isFlavorAlpha() || UiCompat.isFlavorBeta() || UiCompat.isFlavorGamma() || UiCompat.isFlavorDelta() || UiCompat.isFlavorEpsilon() || UiCompat.isFlavorZeta()) {
                activity.openActivityForResult(DorleMexActivity::class.java, 113)
            } else {
                activity.openActivityForResult(DorleMexActivity::class.java, 112)
            }

            else -> {
                // With extraFlag set, this follows the same path as ActivityResultCallback for
                // 113: it opens MainActivity and finishes the affinity; otherwise only this
                // activity finishes.
                if (activity.extraFlag) {
                    activity.openActivity(MainActivity::class.java)
                    activity.finishAffinity()
                } else {
                    activity.finish()
                }
            }
        }
    }
}
