/*
 * Observes the same active-vehicles request but touches only the shared message. On failure it
 * writes the generic request-failed text into the ErrorMessage held by messageRef and hands it to
 * nobody. Results from onSuccess update no view, cache or reference.
 */
package app.ui.main

import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivedVechicleResponse
import com.google.gson.JsonSyntaxException
import api.ApiException
import observers.ResponseObserver
import retrofit2.HttpException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

class ActiveVehicleErrorCallback(
    private val messageRef: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
    ) : ResponseObserver<ActivedVechicleResponse>() {
    override fun onComplete() {}
    override fun onError(expection: Throwable) {
        Log.i("ActivedVehicleModel", "Error $expection")
        // The same exception types as in ActiveVehicleCallback set the text. Other Throwables
        // leave the message unchanged, and unlike there, no presenter is called.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is HttpException || expection is IllegalStateException || expection is ApiException || expection is JsonSyntaxException) {
            messageRef.element.message.userMessage = context.getString(R.string.str_request_unsuccessful)
        }
    }
    override fun onSuccess(activedVehicleResponse: ActivedVechicleResponse) {
        val erro = activedVehicleResponse.erro
        if (erro == null || erro.isEmpty()) {
            val erroMessage = activedVehicleResponse.response.error ?: ErrorMessage()
        }
    }
}
