/*
 * Login observer that writes failures into an ErrorMessage the caller supplies through a shared
 * Ref, and decides success by the server's errorCode. The Ref's element must already hold an
 * ErrorMessage, or the casts in onError throw ClassCastException.
 */
package app.login

import android.content.Context
import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import com.google.gson.JsonSyntaxException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.ResponseObserver
import session.PresenterSession
import java.net.SocketTimeoutException

class LoginResultObserver(val presenter: PresenterSession, val error: Ref.ObjectRef<Any>, val context: Context) : ResponseObserver<VehicleResponse>() {

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {

        Log.d("LoginModel", "Error $e")

        // The message is written into the shared object, so the caller holding the Ref sees the
        // change as well as the presenter.
        when(e){
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is ApiException,
            is JsonSyntaxException-> (error.element as ErrorMessage).message.userMessage = context.getString(2131952174)
        }

        presenter.showError(error.element as ErrorMessage)
    }

    override fun onSuccess(response: VehicleResponse) {
        if(response.getErro().isNullOrEmpty()){

            // Code 200 with isError not true reaches onResponse. Any other code, such as 401,
            // shows the response's error. With no code at all, the response's error is shown if
            // present, and otherwise nothing happens.
            response.getResponse()?.error?.message?.errorCode?.let {
                if(it == 200) {
                    val rootError = response.getResponse()!!.error!!
                    if (rootError.isError == true) {
                        presenter.showError(rootError)
                    } else {
                        presenter.onResponse(response)

                    }
                }else{
                    response.getResponse()?.error?.let { error ->
                        presenter.showError(error)
                    }
                }
            } ?: response.getResponse()?.error?.let { error ->
                presenter.showError(error)
            }
        }

    }
}
