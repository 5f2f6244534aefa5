/*
 * Turns the outcome of a request observer into exactly one ResultListener call. onError sets the
 * generic error text as the user message of the held error for the listed exception types, then
 * reports failure with that error. onSuccess casts the payload to StationInsertProblemResponse. It
 * reports success only when erro is null or empty, the response's error code is 200 and isError is
 * not true. onComplete does nothing.
 */
package app.clicks

import api.ApiException
import retrofit2.HttpException
import android.content.Context
import android.util.Log
import app.info.ResultListener
import observers.BaseObserver
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import com.google.gson.JsonSyntaxException
import kotlin.jvm.internal.Ref
import java.net.SocketTimeoutException

class LoginCallback(
    private val listener: ResultListener<Any>,
    private val loginModel: LoginModel,
    private val context: Context,
    private val errorRef: Ref.ObjectRef<ErrorMessage>
) : BaseObserver() {

    override fun onComplete() {

    }

    override fun onError(expection: Throwable) {
        Log.d("LoginModel", "Error $expection")
        var error = errorRef.element

        when (expection) {
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is ApiException,
            is JsonSyntaxException -> {
                expection.run {
                    // This changes the held error object in place, so anything else reading
                    // errorRef also sees the generic text.
                    error.message!!.userMessage = context.getString(R.string.generic_error)
                }
            }
        }


        listener.onFailure(error)
    }

    override fun onSuccess(t: Any?) {
        var loginresult = t as StationInsertProblemResponse
        // A non-empty erro drops the response and reports failure with the held error message.
        if (loginresult.erro == null || loginresult.erro?.isEmpty() == true) {
            // A missing response, error or message gives null rather than 200, so the reply is
            // reported as a failure.
            if (loginresult.response?.error?.message?.errorCode == 200) {
                val message = loginresult.response?.error ?: ErrorMessage()
                // Only an exact true fails here; null or false counts as success.
                if (message.isError == true) {
                    listener.onFailure(message)
                } else {
                    listener.onSuccess(loginresult)
                }
            } else {
                // With any other code, failure is reported with the error object when one exists;
                // otherwise with the held error message.
                listener.onFailure(loginresult.response?.error ?: errorRef.element)
            }
        } else {
            listener.onFailure(errorRef.element)
        }
    }
}
