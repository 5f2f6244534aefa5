/*
 * Handles taps on HomeFragment's profile and logout views: type 0 or 1 opens the profile screen,
 * and any other type ends the session and restarts at the introduction screen.
 */
package app.home

import android.content.Intent
import android.view.View
import app.config.RequestCodes
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.profile.ProfileActivity

class HomeClickListener(val owner: HomeFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Types 0 and 1 behave the same, and every other value takes the logout branch, so
        // HomeFragment passes 2 for its logout label.
        when(type) {
            0 -> {
                owner.openActivity(ProfileActivity::class.java)
            }
            1 -> {
                owner.openActivity(ProfileActivity::class.java)
            }
            else -> {
                val intent = Intent(owner.context, IntroductionActivity::class.java)
                // Clears the stored tokens, login, cards and vehicles through the fragment's
                // preference store, which onCreateView must already have set.
                owner.appPreferenceHelper.setUserToken("")
                owner.appPreferenceHelper.setCurrentLogin(null)
                owner.appPreferenceHelper.setAccessToken("")
                owner.appPreferenceHelper.setCreditCards(arrayListOf<Any>())
                owner.appPreferenceHelper.setVehicles(arrayListOf<Any>())
                RequestCodes.sessionActive = false
                // NEW_TASK with CLEAR_TASK drops the task's existing activities, so Back cannot
                // return to the signed-in screens.
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                owner.startActivity(intent)
            }
        }
    }
}
