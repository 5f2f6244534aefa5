/*
 * Reports a login result to MobilePresenter. Failures are reported as the ErrorMessage inside a
 * shared ObjectRef. A LoginResponse with empty erro is judged only by its error's isError flag,
 * and errorCode is not checked.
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

class LoginResponseRefFallbackObserver(private val callback: MobilePresenter, private val message: Ref.ObjectRef<ErrorMessage>): BaseObserver() {

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        if (e is RuntimeException ||
            e is SocketTimeoutException ||
            e is HttpException ||
            e is IllegalStateException ||
            e is ApiException ||
            e is JsonSyntaxException) {
            // The fixed literal is written to whichever ErrorMessage the ref holds right now, so a
            // value put into the ref after construction is the one changed and reported.
            message.element.message.userMessage = "Por favor, tente novamente!"
        }
        callback.onError(message.element)
    }

    /**
     * A non-empty erro makes takeIf return null, so no callback runs.
     */
    override fun onNext(model: Any?) {
        (model as LoginResponse).takeIf { it.erro.isNullOrEmpty() }?.let { response ->
            val error = response.response?.error ?: ErrorMessage()
            // If the response has no error object, a new ErrorMessage() is used, and its own
            // isError value picks the branch.
            if (error.isError) {
                callback.onError(error)
            } else {
                callback.onLoginSuccess(response)
            }
        }
    }

}
