/*
 * Observes a registration-update web-service call and reports errors through the presenter session
 * or hands a successful response to the view. onError logs the failure, may set a generic user
 * message in the shared error reference, and then shows that ErrorMessage. In onNext, success
 * requires an empty erro field, error code 200 and isError false.
 */
package app.sms

import registration.UpdateContinuation
import android.content.Context
import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WsResponse
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException
import observers.ResponseObserver
import session.PresenterSession
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

class  WsResponseCallback(
    val presenter: PresenterSession,
    val errorRef: Ref.ObjectRef<Any?>, val context: Context
): ResponseObserver<WsResponse>() {
    override fun onComplete() {
    }

    /**
     * errorRef.element must be an ErrorMessage, or the casts here throw.
     */
    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ", e)
        if ((e is RuntimeException) ||

            (e is java.net.SocketTimeoutException) ||
            (e is HttpException) ||
            (e is IllegalStateException) ||
            (e is ApiException) ||
            (e is JsonSyntaxException)) {

            (errorRef.element as ErrorMessage).message?.userMessage = context.getString(R.string.error_message)
        }
        presenter.showError(errorRef.element as ErrorMessage)
    }

    override fun onNext(t: WsResponse) {
        if ((t.getErro().isNullOrEmpty())) {
            // Any null along this chain makes the comparison false and sends the response to the
            // else branch.
            if (t.getResponse()?.error?.message?.errorCode == 200) {
                val e =t.getResponse()?.error ?: ErrorMessage()
                if (e.isError) {
                    presenter.showError(e)
                } else {
                    // The view must implement UpdateContinuation. Loading is turned off before
                    // onRegisterSuccess receives the whole response.
                    with (presenter.view as UpdateContinuation) {
                        setLoading(false)
                        onRegisterSuccess(t)
                    }

                }
            } else {
                // For any other code, the nested error is shown only if it exists. When it is
                // missing, the response passes without any message.
                t.getResponse()?.error?.let { presenter.showError(it) }
            }
        }
    }
}
