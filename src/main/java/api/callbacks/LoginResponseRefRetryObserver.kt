/*
 * Turns a login result into MobilePresenter calls. Failures go out as the ErrorMessage found in a
 * shared ObjectRef at that moment. A LoginResponse with empty erro counts as a success unless its
 * error object is flagged with isError.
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

class LoginResponseRefRetryObserver(private val callback: MobilePresenter, private val message: Ref.ObjectRef<ErrorMessage>): BaseObserver() {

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
            // The fixed literal replaces userMessage on the ref's current element. The listed
            // runtime types plus SocketTimeoutException and ApiException get it, and other checked
            // exceptions keep their earlier text.
            message.element.message.userMessage = "Por favor, tente novamente!"
        }
        callback.onError(message.element)
    }

    /**
     * A response with text in erro is dropped by takeIf, and no callback is made.
     */
    override fun onNext(model: Any?) {
        (model as LoginResponse).takeIf { it.erro.isNullOrEmpty() }?.let { response ->
            val error = response.response?.error ?: ErrorMessage()
            if (error.isError) {
                callback.onError(error)
            } else {
                callback.onLoginSuccess(response)
            }
        }
    }

}
