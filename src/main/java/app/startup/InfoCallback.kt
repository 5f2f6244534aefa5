/*
 * Turns the result of an info request into a single listener call: failures and rejected responses
 * reach showError, and an accepted response reaches onInfo.
 */
package app.startup

import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import com.google.gson.JsonSyntaxException
import api.ApiException
import info.InfoListener
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.ResponseObserver

class InfoCallback(private val listener: InfoListener,
                   private val errorRef : Ref.ObjectRef<ErrorMessage>,
                   private val context :Context)
    : ResponseObserver<InfoResponse>() {

    override fun onFinish() {
    }

    override fun onError(expection: Throwable) {
        Log.d("InfoPresenter", "Error $expection")

        // For these exception types the shared error's user message becomes the default API error
        // text; message must be non-null, or the !! throws.
        if (expection is RuntimeException || expection is SocketTimeoutException
            || expection is HttpException || expection is IllegalStateException || expection is ApiException || expection is JsonSyntaxException) {
            errorRef.element.message!!.userMessage = context.getString(R.string.api_error_default)
        }
        listener.showError(errorRef.element)
    }

    override fun onSuccess(response: InfoResponse) {
        // A non-empty erro is reported to the listener through errorRef.
        if (response.erro.isNullOrEmpty()) {

            // Only errorCode 200 continues; any other code shows the response's error, and a null
            // error shows nothing at all.
            if (response.response?.error?.message?.errorCode == 200) {

                val errorPedido = response.response?.error ?: ErrorMessage()

                // A 200 response can still carry isError, which takes precedence over onInfo.
                if (errorPedido.isError) {
                    listener.showError(errorPedido)
                } else {
                    listener.onInfo(response)
                }

            } else {
                response.response?.error?.let { listener.showError(it) }
            }

        } else {
            // A non-empty erro shows errorRef's current error, not one from the response.
            listener.showError(errorRef.element)
        }
    }
}
