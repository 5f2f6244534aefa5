/*
 * Observes a rate request and maps its outcome to at most one onRateSuccess or onRateError call on
 * the presenter session. Failures and a non-empty top-level erro report the errorRef element
 * shared with the caller, and onError may replace that element's message in place. A response is
 * treated as success only when response.error.message.errorCode is 200 and isError is false.
 */
package app.rate

import android.content.Context
import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.BaseObserver
import session.PresenterSession

class RateResponseObserver(
    private val callback: PresenterSession,
    private val errorRef: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : BaseObserver() {

    override fun onComplete() {}

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error $expection")
        // SocketTimeoutException is the only listed type that is not a RuntimeException, so other
        // checked errors keep the element's prior message.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is HttpException || expection is IllegalStateException || expection is ApiException || expection is com.google.gson.JsonSyntaxException) {
            errorRef.element.message.userMessage = context.getString(R.string.connection_error)
        }
        callback.onRateError(errorRef.element)
    }

    override fun onNext(responseObject: Any) {
        val response = responseObject as RateResponse
        val erro = response.erro
        // A non-empty top-level erro reports the shared errorRef element as an error.
        if ((erro == null || erro.isEmpty())) {
            val response2 = response.response
            if (response2 != null) {
                val error = response2.error
                if (error != null) {
                    val message = error.message
                    if (message != null) {
                        val errorCode = message.errorCode
                        // For example, errorCode 200 with isError false reports success, while
                        // errorCode 500 goes to the fallback and reports this error object.
                        if (errorCode != null && errorCode == 200) {
                            val error2: ErrorMessage =
                                response.response?.error
                                    ?: ErrorMessage()
                            if (error2.isError) {
                                callback.onRateError(error2)
                                return
                            } else {
                                callback.onRateSuccess(response)
                                return
                            }
                        }
                    }
                }
            }
            // Reached when a link in the chain is null or the code is not 200, and if response or
            // its error is null no callback fires.
            val response3 = response.response
            if (response3 != null) {
                val error3 = response3.error
                if (error3 != null) {
                    callback.onRateError(error3)
                }
            }
        } else {
            callback.onRateError(errorRef.element)
        }
    }
}
