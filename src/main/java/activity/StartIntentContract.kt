package activity

import android.content.Intent
import androidx.activity.p_2
import androidx.activity.result.contract.ActivityResultContract
import app.parcel2.ActivityResultData

/**
 * Passes the intent through unchanged and wraps whatever result comes back, including a null
 * intent.
 */
class StartIntentContract() : ActivityResultContract<Intent, ActivityResultData>() {
    /**
     * The Int argument is discarded; this builds the same contract as the no-argument constructor.
     */
    constructor(ignored: Int) : this()

    override fun a(context: p_2, input: Intent): Intent {
        return input
    }

    override fun c(intent: Intent?, resultCode: Int): ActivityResultData {
        return ActivityResultData(intent, resultCode)
    }
}
