/*
 * Forwards emitted TicketsResponse objects to a PresenterSession and gives stream failures and
 * non-empty erro text to an ErrorHandler, passing along the ErrorMessage stored in ref when the
 * call happens. onNext lets erro take precedence, resolves an errorCode of 200 through the isError
 * flag, and otherwise reports any error block present.
 */
package app.tickets

import android.content.Context
import android.util.Log

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

import kotlin.jvm.internal.Ref

import presenter.PresenterSession
import observers.BaseObserver

/**
 * Observador de tickets; os erros de rede são tratados pelo [ErrorHandler].
 */
class TicketsResultObserver(
    val callback: PresenterSession<Any>,
    val model: ErrorHandler,
    val context: Context,
    val ref: Ref.ObjectRef<ErrorMessage>
) : BaseObserver() {
    
    override fun onStart() {
        // No-op
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ${e.toString()}", e)

        model.handle(context, e, ref.element, callback)

    }

    override fun onNext(t: Any) {
        // The cast fails with ClassCastException for emissions of any other type.
        val ticketsResponse = t as TicketsResponse
        // A non-empty erro ends processing and is handed to the ErrorHandler, so the session is
        // notified for this emission.
        if (!ticketsResponse.erro.isNullOrEmpty()) {
            model.handle(context, Exception(ticketsResponse.erro), ref.element, callback)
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

            // Here errorCode is 200: isError false is treated as success and hands over the whole
            // response, isError true hands over only the error block.
            if (errorReponse.isError) {
                callback.handleError(errorReponse)
            } else {
                callback.handleResponse(ticketsResponse)
            }
            return
        }
        // Reached for any code other than 200; if response or its error is null nothing is
        // reported for this emission.
        if (ticketsResponse.response != null && ticketsResponse.response!!.error != null) {
            callback.handleError(ticketsResponse.response!!.error!!)
        }
    }
}
