/*
 * Routes a view click to the activity's back-press handling, whatever kind value the listener was
 * built with.
 */
package app.history

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

class BackButtonClickListener (val activity: MainActivity, val kind : Int) :
    View.OnClickListener {

    override fun onClick(view : View?) {
        when (this.kind) {
            0 -> activity.onBackPressed()
            else -> activity.onBackPressed()
        }
    }

}
