/*
 * When a Play services Task finishes, saves the String it produced as the token through
 * LoginCredentialsActivity's appPreferenceHelper.
 */
package api.callbacks

import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LoginCredentialsTaskListener(private val activity: LoginCredentialsActivity, private val selector: Int): OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // Both branches run the same code, so the selector has no effect on the outcome. A failed
        // task saves nothing and leaves any stored token as it was.
        when(selector) {
            0 -> {
                if (task.isSuccessful) {
                    activity.appPreferenceHelper.saveToken((task.result as String).toString())
                }
            }
            else -> {
                if (task.isSuccessful) {
                    activity.appPreferenceHelper.saveToken((task.result as String).toString())
                }
            }
        }
    }

}
