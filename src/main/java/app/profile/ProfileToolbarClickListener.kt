/*
 * Toolbar click handler: action 0 goes through onBackPressed, and any other value finishes the
 * activity directly.
 */
package app.profile

import android.view.View
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity

class ProfileToolbarClickListener(
    private val activity: ProfileEditActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) = when(this.action) {
        0 -> activity.onBackPressed()
        else -> activity.finish()
    }
}
