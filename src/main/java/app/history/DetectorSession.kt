/*
 * Reports a failed history request to an InfoListener.
 */
package app.history

import android.content.Context
import app.info.InfoListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * Error side of the history requests: a failed request is reported to the listener with the
 * stored error body (a fresh one when none was stored) carrying the connection error text.
 */
class DetectorSession {
    companion object {
        @JvmStatic
        fun handleError(
            session: DetectorSession,
            context: Context,
            error: Throwable,
            errorMessage: ErrorMessage?,
            listener: InfoListener
        ) {
            // The stored error body is reused and changed in place: its userMessage is overwritten
            // with the connection text even when one was already set. session and error are not
            // read.
            val message = errorMessage ?: ErrorMessage()
            message.message.userMessage = context.getString(R.string.alert_error_connection)
            listener.onFailure(message)
        }
    }
}
