/*
 * Sets the progress bar and loading layout of a DorleMexActivity to hidden when mode is 0 and to
 * visible for any other mode, and logs which case ran.
 */
package app.ui.callbacks

import android.util.Log
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity

class LoadingVisibilityRunnable(
        private val activity: DorleMexActivity,
        private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                Log.d("FaceLivenessResult ", "onLoaded")
                // INVISIBLE keeps the views' space in the layout; a null view is skipped by the
                // safe call.
                activity.progressBar?.visibility = View.INVISIBLE
                activity.loadingLayout?.visibility = View.INVISIBLE
            }

            else -> {
                Log.d("FaceLivenessResult ", "onLoading")
                activity.progressBar?.visibility = View.VISIBLE
                activity.loadingLayout?.visibility = View.VISIBLE
            }
        }
    }
}
