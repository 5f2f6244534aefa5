/*
 * Reports a station history refresh to an InfoListener, on the same rules as a first load. Stream
 * errors go to DetectorSession.handleError with the ErrorMessage currently held in the shared
 * errorRef. An emitted StationHistoryResponse goes to onSuccess only if erro is empty, the nested
 * errorCode is 200 and isError is false.
 */
package app.history

import android.util.Log
import android.content.Context
import app.info.InfoListener
import observers.BaseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import kotlin.jvm.internal.Ref

class StationHistoryRefreshCallback(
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
        data as StationHistoryResponse
        // A non-empty erro string ends handling without calling the listener.
        if (data.erro.isNullOrEmpty()) {
            if (data.response?.error?.message?.errorCode == 200) {
                val error = data.response?.error ?: ErrorMessage()
                // A code of 200 alone does not mean success; isError still decides.
                if (error.isError) {
                    listener.onFailure(error)
                } else {
                    listener.onSuccess(data)
                }
            } else {
                data.response?.error?.let {
                    listener.onFailure(it)
                }
            }
        }
    }
}
