/*
 * Passes a login result to MobilePresenter, using the ErrorMessage given at construction. That
 * object is changed in place on failure. A LoginResponse with empty erro is judged only by its
 * error's isError flag, and errorCode is not checked.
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

class LoginResponseSimpleObserver(private val callback: MobilePresenter, private val message: ErrorMessage): BaseObserver(){
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is ApiException || e is JsonSyntaxException) {
            // Each failure writes the same fixed literal into the same shared instance, so
            // repeated errors report that one object again.
            message.message.userMessage = "Por favor, tente novamente!"
        }
        callback.onError(message)
    }

    override fun onNext(model: Any?) {
        val response = model as LoginResponse
        // If erro has text, neither callback runs.
        if (response.erro.isNullOrEmpty()) {
                val callback = callback
                // A missing error object is replaced by a new ErrorMessage(), whose isError value
                // then picks the branch.
                val error = response.response?.error ?: ErrorMessage()
                if (error.isError) {
                    callback.onError(error)
                } else {
                    callback.onLoginSuccess(response)
                }
        }
    }
}
