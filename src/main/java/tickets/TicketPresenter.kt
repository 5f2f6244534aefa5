/*
 * The four public requests share send and differ only in the BikeApi endpoint their lambda picks.
 * Every endpoint answers a TicketsResponse, so all successes reach onTicketsLoaded alike. context
 * must be set before any request; view may stay null, and then results and errors are dropped.
 */
package tickets

import android.content.Context
import api.BikeApi
import app.request.TicketListRequest
import app.requests.TicketRequest
import app.requests.TicketStatusRequest
import app.requests.TicketUpdateRequest
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import network.RetrofitBuilder
import network.WsParams
import views.TicketView

/**
 * The tickets screen's presenter: each request posts its fields through BikeApi and hands the
 * answered ticket list, or the error, to the screen (its TicketView).
 */
class TicketPresenter {
    var view: TicketView? = null
    var context: Context? = null
    val disposables = CompositeDisposable()

    /**
     * Inside the lambda, this is the params map that send prepared, so each endpoint gets the
     * built payload.
     */
    fun requestTickets(request: TicketListRequest) = send(request.params) { it.tickets(this) }

    fun requestTicket(request: TicketRequest) = send(request.params) { it.ticketRenewal(this) }

    fun updateTicket(request: TicketUpdateRequest) = send(request.params) { it.updateTicket(this) }

    fun requestTicketStatus(request: TicketStatusRequest) = send(request.params) { it.ticketStatus(this) }

    private fun send(fields: Map<String, String>, call: Map<String, String>.(BikeApi) -> Observable<TicketsResponse>) {
        // Throws before loading is shown, so a missing context leaves the screen as it was.
        val context = context ?: throw UninitializedPropertyAccessException("context")
        view?.showLoading(true)
        // A new Retrofit client is built on every request.
        val service = RetrofitBuilder(context, 24).retrofit().create(BikeApi::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, fields, params, WsParams.CHECKSUM_KEY)
        disposables.add(
            WsParams.observeOnMain(params.call(service).subscribeOn(Schedulers.io()), "observeOn(...)")
                .subscribe({
                    view?.showLoading(false)
                    view?.onTicketsLoaded(it)
                }, {
                    view?.showLoading(false)
                    // The throwable's message, which may be null, becomes the user message of a
                    // fresh ErrorMessage.
                    view?.onRequestError(ErrorMessage().apply { message.userMessage = it.message })
                })
        )
    }
}
