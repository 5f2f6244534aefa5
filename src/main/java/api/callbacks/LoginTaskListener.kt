/*
 * When a Play services Task finishes, stores the String it produced as the token through
 * LoginActivity's appPreferenceHelper.
 */
package api.callbacks

import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LoginTaskListener(private val activity: LoginActivity, private val selector: Int): OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // Both branches are the same, so the selector has no effect here. A failed task saves
        // nothing and leaves any earlier token in place.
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
