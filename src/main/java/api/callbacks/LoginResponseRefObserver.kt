/*
 * Passes a login result to MobilePresenter. Errors are reported as the ErrorMessage held in an
 * ObjectRef. A LoginResponse whose erro is empty goes to onError or onLoginSuccess depending only
 * on its error's isError flag.
 */
package api.callbacks

import android.util.Log
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import com.google.gson.JsonSyntaxException
import api.ApiException
import app.payment2.MobilePresenter
import retrofit2.HttpException
import observers.BaseObserver
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

class LoginResponseRefObserver(private val callback: MobilePresenter, private val message: Ref.ObjectRef<ErrorMessage>): BaseObserver(){
    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is ApiException || e is JsonSyntaxException) {
            // Because the ref is read here and not at construction, whatever ErrorMessage it holds
            // at the moment of failure gets the fixed literal and is reported.
            message.element.message.userMessage = "Por favor, tente novamente!"
        }
        callback.onError(message.element)
    }

    override fun onNext(model: Any?) {
        val response = model as LoginResponse
        // If erro holds text, both callbacks are skipped.
        if (response.erro.isNullOrEmpty()) {
            val callback = callback
            // errorCode is never checked here. With no error object, a new ErrorMessage() decides
            // by its own isError value.
            val error = response.response?.error ?: ErrorMessage()
            if (error.isError) {
                callback.onError(error)
            } else {
                callback.onLoginSuccess(response)
            }
        }
    }

}
