/*
 * Turns the outcome of a history request into calls on the InfoListener. Stream errors go to
 * DetectorSession.handleError along with the ErrorMessage that the shared errorRef holds when the
 * error arrives. Each emitted HistoryResponse is judged by its erro text, then its nested
 * errorCode, then the isError flag.
 */
package app.history

import android.util.Log
import android.content.Context
import app.info.InfoListener
import observers.BaseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import kotlin.jvm.internal.Ref

class HistoryCallback2(
    val listener : InfoListener,
    val errorHandler : DetectorSession,
    val context: Context,
    val errorRef : Ref.ObjectRef<ErrorMessage?>
) : BaseObserver() {

    override fun onComplete() {}

    override fun onError(error: Throwable) {
        Log.d("LoginModel", "Error $error")
        val errorResp = errorRef.element
        DetectorSession.handleError(
            errorHandler,
            context,
            error,
            errorResp,
            listener
        )
    }

    override fun onNext(data: Any) {
        data as HistoryResponse
        if (data.erro.isNullOrEmpty()) {
            // Only a nested errorCode of 200 can lead to onSuccess; a missing response or error
            // object compares as null and goes to the failure branch.
            if (data.response?.error?.message?.errorCode == 200) {
                val error = data.response?.error ?: ErrorMessage()
                if (error.isError) {
                    listener.onFailure(error)
                } else {
                    listener.onSuccess(data)
                }
            } else {
                // With no error object, a blank ErrorMessage is reported so the listener still gets a call.
                listener.onFailure(data.response?.error ?: ErrorMessage())
            }
        } else {
            // A non-empty erro string is reported as a failure whatever the response body says.
            listener.onFailure(data.response?.error ?: ErrorMessage())
        }
    }
}
