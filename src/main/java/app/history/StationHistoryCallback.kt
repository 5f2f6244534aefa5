/*
 * Reports a station history request to an InfoListener. A stream error is handed to
 * DetectorSession.handleError together with whatever ErrorMessage the shared errorRef holds at
 * that moment. An emitted StationHistoryResponse leads to onSuccess only if erro is empty, the
 * nested code is 200 and isError is false.
 */
package app.history

import android.util.Log
import android.content.Context
import app.info.InfoListener
import observers.BaseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import kotlin.jvm.internal.Ref

class StationHistoryCallback(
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
        // Emitting any other type makes this cast throw ClassCastException.
        data as StationHistoryResponse
        if (data.erro.isNullOrEmpty()) {
            if (data.response?.error?.message?.errorCode == 200) {
                val error = data.response?.error ?: ErrorMessage()
                if (error.isError) {
                    listener.onFailure(error)
                } else {
                    listener.onSuccess(data)
                }
            } else {
                // With a non-200 code, failure is reported only when an error object is present.
                data.response?.error?.let {
                    listener.onFailure(it)
                }
            }
        }
    }
}
