/*
 * Reports a station purchase history request to an InfoListener. Stream errors are passed to
 * DetectorSession.handleError with the ErrorMessage in the shared errorRef at the time of the
 * error. Each StationPurchaseHistoryResponse is checked for an erro text, a nested errorCode and
 * the isError flag before onSuccess or onFailure is called.
 */
package app.history

import android.util.Log
import android.content.Context
import app.info.InfoListener
import observers.BaseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import kotlin.jvm.internal.Ref

class PurchaseHistoryResponseCallback (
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
        // When erro is non-empty, handling ends here and the listener gets no call.
        if (data.erro.isNullOrEmpty()) {
            if (data.response?.error?.message?.errorCode == 200) {
                val error = data.response?.error ?: ErrorMessage()
                if (error.isError) {
                    listener.onFailure(error)
                } else {
                    listener.onSuccess(data)
                }
            } else {
                // A response with a non-200 code and no error object produces no listener call.
                data.response?.error?.let {
                    listener.onFailure(it)
                }
            }
        }
    }
}
