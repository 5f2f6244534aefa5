package activity

import android.content.Intent
import android.content.Context as p_2
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.ActivityResult as ActivityResultData

/**
 * Passes the intent through unchanged and wraps whatever result comes back, including a null
 * intent.
 */
class StartIntentContract() : ActivityResultContract<Intent, ActivityResultData>() {
    /**
     * The Int argument is discarded; this builds the same contract as the no-argument constructor.
     */
    constructor(ignored: Int) : this()

    override fun createIntent(context: p_2, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResultData {
        return ActivityResultData(resultCode, intent)
    }
}
