/*
 * Maps the result of a login request to MobilePresenter. Failures overwrite userMessage on the
 * shared ErrorMessage instance with the server_error text and report it. A response with empty
 * erro, errorCode 200 and an unflagged error goes to onLoginSuccess.
 */
package api.callbacks

import android.util.Log
import android.content.Context
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import com.google.gson.JsonSyntaxException
import api.ApiException
import app.payment2.MobilePresenter
import retrofit2.HttpException
import observers.BaseObserver
import java.net.SocketTimeoutException

class LoginResponseObserver(private val callback: MobilePresenter, private val message: ErrorMessage, private val context: Context): BaseObserver(){
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // The listed types, apart from SocketTimeoutException and ApiException, all extend
        // RuntimeException. For example, an UnknownHostException leaves userMessage unchanged.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is ApiException || e is JsonSyntaxException) {
            message.message.userMessage = context.getString(R.string.server_error)
        }
        callback.onError(message)
    }

    override fun onNext(model: Any?) {
        val response = model as LoginResponse
        // If erro has text, onNext returns without calling onError or onLoginSuccess.
        if (response.erro.isNullOrEmpty()) {
                val callback = callback
                if (response.response?.error?.message?.errorCode == 200) {
                    val error = response.response?.error ?: ErrorMessage()
                    if (error.isError) {
                        callback.onError(error)
                    } else {
                        callback.onLoginSuccess(response)
                    }
                } else {
                    // When the response has no error object, errorCode is null and the code
                    // arrives here, so neither callback runs.
                    response.response?.error?.let { callback.onError(it) }
                }
            }
    }
}
