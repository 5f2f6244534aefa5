/*
 * Holds one listener and passes it, with the context, base URL and token, to the face capture's
 * start call.
 */
package com.jallelor.sdk

import android.content.Context
import com.jallelor.sdk.capture.FaceCapture
import com.jallelor.sdk.core.exception.JalleLorException

/**
 * Starts the SDK's face capture of one liveness session and reports how it ends to [listener]:
 * [launch] hands the session's token and the SDK's base URL to the capture (capture.FaceCapture).
 */
class JalleLorCallbackLauncher {
    var listener: Listener? = null

    fun launch(context: Context, baseUrl: String, token: String) {
        // listener must be set before launch; a null listener throws NullPointerException at the
        // !! before the capture starts.
        FaceCapture.start(context, baseUrl, token, listener!!)
    }

    /** How a capture ends. */
    interface Listener {
        /** The capture passed; [token] is the server's result for the session. */
        fun onSuccess(token: String)

        /** The server refused the capture, for [reason]. */
        fun onFailure(reason: String)

        /** The capture could not run or could not reach its server. */
        fun onError(exception: JalleLorException)
    }
}
