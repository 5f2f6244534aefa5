/*
 * Delivers TicketsResponse emissions to a PresenterSession without an ErrorHandler, reporting
 * failures by passing the ErrorMessage held in ref to handleErrorMessage. onError may first
 * overwrite that object's userMessage with the exception_http_error string, and anyone else
 * sharing the same Ref sees the change. onNext checks erro, then errorCode 200, then any other
 * error block.
 */
package app.tickets

import android.content.Context
import android.util.Log

import api.ApiException

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

import java.net.SocketTimeoutException

import kotlin.jvm.internal.Ref

import retrofit2.HttpException
import presenter.PresenterSession
import observers.BaseObserver

/**
 * Observador de tickets; falhas de rede e de leitura usam a mensagem padrão de erro HTTP.
 */
class TicketsFallbackObserver(
    val callback: PresenterSession<Any>,
    val ref: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : BaseObserver() {
    
    override fun onStart() {
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ${e.toString()}", e)
        // Any RuntimeException matches, and so do SocketTimeoutException and ApiException; every
        // other throwable keeps the userMessage already stored in the shared ErrorMessage.
        if (e is RuntimeException
            || e is SocketTimeoutException
            || e is HttpException
            || e is IllegalStateException
            || e is ApiException
            || e is com.google.gson.JsonSyntaxException
        ) {
            // ref.element.message must be non-null here, or the !! throws NullPointerException
            // inside onError.
            ref.element.message!!.userMessage =
                context.getString(R.string.exception_http_error)
        }
        callback.handleErrorMessage(ref.element)

    }

    override fun onNext(t: Any) {
        val ticketsResponse = t as TicketsResponse
        // A non-empty erro passes the shared ErrorMessage to handleErrorMessage and returns.
        if (!ticketsResponse.erro.isNullOrEmpty()) {
            callback.handleErrorMessage(ref.element)
            return
        }

        if (ticketsResponse.response != null
            && ticketsResponse.response!!.error != null
            && ticketsResponse.response!!.error!!.message != null
            && ticketsResponse.response!!.error!!.message!!.errorCode != null
            && ticketsResponse.response!!.error!!.message!!.errorCode == 200
        ) {

            val errorReponse =
                if (ticketsResponse.response == null || ticketsResponse.response!!.error == null) {
                    ErrorMessage()
                } else {
                    ticketsResponse.response!!.error!!
                }

            // At code 200 an isError block is passed itself to handleErrorMessage, not the shared
            // ErrorMessage used on the erro path.
            if (errorReponse.isError) {
                callback.handleErrorMessage(errorReponse)
            } else {
                callback.handleResponse(ticketsResponse)
            }
            return
        }
        // For any other code the error block goes to handleError rather than handleErrorMessage; a
        // null response or error ends with no session call.
        if (ticketsResponse.response != null && ticketsResponse.response!!.error != null) {
            callback.handleError(ticketsResponse.response!!.error!!)
        }
    }
}
