/*
 * Runs a stored ThunkFunction each time the view tree reports a global layout pass while this
 * listener is registered. The action runs on every callback, whatever value kind holds.
 */
package app.ui.main

import android.view.ViewTreeObserver
import app.forms.ThunkFunction
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

class LayoutAction(
    private val action: ThunkFunction,
    private val kind: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when(kind) {
            0 -> {
                val q = MainActivity.DEFAULT_FLAG
                action()
            }

            else -> {
                val q = MainActivity.DEFAULT_FLAG
                action()
            }
        }
    }

}
