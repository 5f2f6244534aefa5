/*
 * Lets a caller launch any ready-built Intent unchanged and get back the raw result code and
 * returned data, wrapped together in one ActivityResult.
 */
package activity

import android.content.Intent
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.ActivityResult

class StartIntentContract() : ActivityResultContract<Intent, ActivityResult>() {
    constructor(ignored: Int) : this()

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
