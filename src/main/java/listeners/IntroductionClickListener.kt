/*
 * Sends each introduction button to its next screen, picked by type. Each click starts a new
 * activity and does not finish the introduction.
 */
package listeners

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/**
 * The introduction screen's buttons; the type passed by IntroductionActivity picks the action:
 * 0 (submitButton) opens the login, 1 (cancelButton) starts the sign-up at its first step (the
 * phone, then SMS code, then account), 2 (errorText) opens the info's screenLoginLink url.
 * Neither login screen nor the phone step is opened from anywhere else in the app.
 */
class IntroductionClickListener(val owner: IntroductionActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> owner.startActivity(Intent(owner, LoginCredentialsActivity::class.java))
            // Only the phone step is started here; the later sign-up steps follow from it.
            1 -> owner.startActivity(Intent(owner, RegisterPhoneActivity::class.java))
            else -> {
                // Every type other than 0 and 1 lands here. The url is read at click time, and the
                // extra is null if the stored info, its response or the link is missing.
                val intent = Intent(owner, BrowserActivity::class.java)
                intent.putExtra("url", owner.appPreferenceHelper.currentInfo?.response?.screenLoginLink?.url)
                owner.startActivity(intent)
            }
        }
    }
}
