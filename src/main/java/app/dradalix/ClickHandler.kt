/*
 * Click action for the home menu header's two views, chosen by kind.
 */
package app.dradalix

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.about.AboutProjectActivity

/**
 * The home menu's header: kind 0 is the project image, which opens the project's about screen;
 * any other kind is the navigation arrow, which goes back.
 */
class ClickHandler(val fragment: HomeMenuFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Every kind other than 0 calls the host activity's onBackPressed.
            0 -> fragment.openActivity(AboutProjectActivity::class.java)
            else -> fragment.requireActivity().onBackPressed()
        }
    }
}
