/*
 * Sends the result of a station purchase history request to an InfoListener. Stream errors are
 * forwarded to DetectorSession.handleError along with the ErrorMessage read from the shared
 * errorRef when the error occurs. A StationPurchaseHistoryResponse succeeds only when erro is
 * empty, the nested code is 200 and isError is false.
 */
package app.history

import android.util.Log
import android.content.Context
import app.info.InfoListener
import observers.BaseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import kotlin.jvm.internal.Ref

class StationPurchaseHistoryCallback (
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
        data as StationPurchaseHistoryResponse
        // If erro holds text, nothing is reported to the listener.
        if (data.erro.isNullOrEmpty()) {
            if (data.response?.error?.message?.errorCode == 200) {
                val error = data.response?.error ?: ErrorMessage()
                if (error.isError) {
                    listener.onFailure(error)
                } else {
                    listener.onSuccess(data)
                }
            } else {
                // A non-200 response with no error object results in no listener call.
                data.response?.error?.let {
                    listener.onFailure(it)
                }
            }
        }
    }
}
