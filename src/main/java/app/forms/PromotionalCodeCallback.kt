/*
 * Turns a ticket response or a stream error into a listener callback, using the stored
 * ErrorMessage as the fallback failure.
 */
package app.forms

import android.util.Log

import api.ApiException

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

import com.google.gson.JsonSyntaxException

import java.net.SocketTimeoutException

import app.info.InfoListener
import retrofit2.HttpException
import observers.BaseObserver

class PromotionalCodeCallback(@JvmField val callback: InfoListener, @JvmField val errorMessage: ErrorMessage) : BaseObserver() {

    public override fun onNext(data: Any) {
        val result = data as TicketsResponse
        // A non-empty erro field ends handling with no listener call at all.
        if (!result.erro.isNullOrEmpty()) {
            return
        }
        // Only errorCode 200 counts as a usable response, and isError then picks the callback; for
        // example, code 200 with isError false calls onSuccess.
        if (result.response?.error?.message?.errorCode == 200) {
            val error = result.response!!.error!!
            if (error.isError) {
                callback.onFailure(error)
            } else {
                callback.onSuccess(result)
            }
        } else {
            // With no response or no error object, the stored error message is reported instead.
            callback.onFailure(result.response?.error ?: errorMessage)
        }
    }

    override fun onComplete() {
    }

    override fun onError(expection: Throwable) {
        Log.d("PromotionalCodeModel", "Error " + expection)
        // For these exception types, userMessage on the stored message is replaced with a fixed
        // retry text; because errorMessage is shared, later failures reported through it carry
        // that text too.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is HttpException || expection is IllegalStateException || expection is ApiException || expection is JsonSyntaxException) {
            errorMessage.message.userMessage = "Por favor, tente novamente!"
        }
        callback.onFailure(errorMessage)
    }

}
