/*
 * Turns the result of a login request into MobilePresenter calls. Exceptions are reported through
 * the ErrorMessage passed in, which is changed in place. A LoginResponse succeeds only when erro
 * is empty, errorCode is 200 and the error is not flagged, and then onLoginSuccess gets the whole
 * response.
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

class LoginResponseFallbackObserver(private val callback: MobilePresenter, private val message: ErrorMessage, private val context: Context): BaseObserver(){
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // HttpException, IllegalStateException and JsonSyntaxException are already
        // RuntimeExceptions. A checked exception other than SocketTimeoutException keeps the
        // message's earlier userMessage.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is ApiException || e is JsonSyntaxException) {
            message.message.userMessage = context.getString(R.string.server_error)
        }
        callback.onError(message)
    }

    override fun onNext(model: Any?) {
        val response = model as LoginResponse
        // A non-empty erro ends the call without invoking any callback.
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
                    // A code other than 200 passes the server's error on. If there is no error
                    // object, errorCode is null and nothing is reported.
                    response.response?.error?.let { callback.onError(it) }
                }
        }
    }
}
