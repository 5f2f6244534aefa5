/*
 * Completion listener for the messaging token task. On success the result is written to
 * PreferenceStore's firebaseToken; on failure the exception is logged.
 */
package pushtoken

import android.content.Context
import android.util.Log
import app.prefs.PreferenceStore
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Keeps the messaging token that the sign-up screens ask for (RegisterPhone kind 8,
 * RegisterAddress kind 7, RegisterAccount kind 6, CreateAccount kind 17) in the preferences, where
 * their requests read it; a failed request is logged and the stored token stays as it was.
 */
class TokenCompleteListener(private val context: Context, private val kind: Int) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            // A null result is stored as an empty string, replacing any earlier token.
            PreferenceStore(context).firebaseToken = task.result ?: ""
        } else {
            Log.e("Plataforma", "Error: ", task.exception)
        }
    }
}
