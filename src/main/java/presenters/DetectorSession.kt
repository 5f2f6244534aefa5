/*
 * Each payment request takes one of two paths: boleto and PIX go through Retrofit Calls in
 * enqueue, and debits go through an Rx Observable in debit. Both paths turn busy on before the
 * request and off when it ends. The view is held as Any and checked on each callback, so one
 * presenter serves several screens: a BuyCreditsListener gets the specific callbacks, and any
 * other ItemListener gets the generated variants. A context must be attached before any request,
 * because every service is built from it. The later public methods are other screens' names that
 * forward to these same requests.
 */
package presenters

import android.content.Context
import api.request.PixApi
import api.request.PixPaymentRequest
import api2.AuthTokens
import api2.BoletoApi
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import buycredits.BuyCreditsListener
import debit.DebitRequest
import debit.OpenRateDebitRequest
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import network.RetrofitBuilder
import network.WsParams
import obmerix.ObmeRixView
import app.config.VehicleTimerHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import services.DebitService

/**
 * The credit purchase's boleto, PIX and debit card presenter: each request is posted through its
 * Api with the request's fields and checksum, and the answer is handed to the view
 * ([BuyCreditsListener]); a failed call shows the default error ([ObmeRixView.showError]).
 */
class DetectorSession {
    /**
     * Each callback casts this field and quietly skips any interface the view does not implement.
     */
    var view: Any? = null
    var context: Context? = null
    val disposables = CompositeDisposable()

    fun attachView(view: Any) {
        this.view = view
    }

    /**
     * Every request gets a new map, so no parameters carry over from one call to the next.
     */
    private fun params(fields: Map<String, *>): HashMap<String, String> {
        val params = HashMap<String, String>()
        WsParams.putPayload(params, fields, params, WsParams.CHECKSUM_KEY)
        return params
    }

    /**
     * A new service is built for each request, and context is read at call time, so attachContext
     * must run first.
     */
    private fun <T> api(service: Class<T>): T = RetrofitBuilder(context, 24).getService(service)

    /**
     * The default error is shown only when a context is set and the view is an ObmeRixView;
     * otherwise a failure only turns busy off.
     */
    private fun fail() {
        (view as? BuyCreditsListener)?.onBusyChanged(false)
        context?.let { (view as? ObmeRixView)?.showError(VehicleTimerHelper.createDefaultError(it)) }
    }

    private fun <T> enqueue(call: Call<T>, onAnswer: (T) -> Unit) {
        (view as? BuyCreditsListener)?.onBusyChanged(true)
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A non-2xx answer also gives a null body, so it takes the same path as a network
                // failure and shows the default error, not the server's own.
                if (body == null) {
                    fail()
                } else {
                    (view as? BuyCreditsListener)?.onBusyChanged(false)
                    // Busy is turned off before the callback, so a callback that starts another
                    // request can turn it on again without that being undone.
                    onAnswer(body)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                fail()
            }
        })
    }

    private fun debit(source: Observable<DebitoResponse>) {
        (view as? BuyCreditsListener)?.onBusyChanged(true)
        // The subscription is kept in disposables so the owner can dispose it.
        disposables.add(
            WsParams.observeOnMain(source.subscribeOn(Schedulers.io()), "observeOn(...)").subscribe(
                {
                    (view as? BuyCreditsListener)?.onBusyChanged(false)
                    // A refusal shows its message (the screen can pay again); only a success opens the page.
                    val refusal = it.response?.error?.takeIf { error -> error.isError }
                    // The safe cast gives null when the view is not an ObmeRixView, and the elvis
                    // operator then falls back to ItemListener. An ObmeRixView that is also an
                    // ItemListener hears the refusal only once.
                    if (refusal != null) (view as? ObmeRixView)?.showError(refusal) ?: (view as? app.payment2.ItemListener)?.showError(refusal)
                    else {
                        (view as? BuyCreditsListener)?.onDebitResponse(it)
                        // The guard stops a view that is both a BuyCreditsListener and an
                        // ItemListener from being told twice; it hears only onDebitResponse.
                        if (view !is BuyCreditsListener) (view as? app.payment2.ItemListener)?.onDebitGenerated(it)
                    }
                },
                { fail() }
            )
        )
    }

    fun requestPixPayment(request: PixPaymentRequest) {
        enqueue(api(PixApi::class.java).requestPix(params(request.map))) { response: PixResponse ->
            (view as? BuyCreditsListener)?.onPixResponse(response)
            // The pass purchase screen (an ItemListener) is told the PIX under its own name.
            if (view !is BuyCreditsListener) (view as? app.payment2.ItemListener)?.onPixGenerated(response)
        }
    }

    /**
     * Posts the boleto request built from the tokens' values; generateBoleto and requestBoleto
     * forward here.
     */
    fun requestSubscriptionStatus(request: AuthTokens) {
        enqueue(api(BoletoApi::class.java).fetchBoleto(params(request.values))) { response: BoletoResponse ->
            (view as? BuyCreditsListener)?.onBoletoResponse(response)
            if (view !is BuyCreditsListener) (view as? app.payment2.ItemListener)?.onBoletoGenerated(response)
        }
    }

    fun requestDebit(request: DebitRequest) {
        // Every debit request below goes to ws42 and differs only in which field map is sent.
        debit(api(DebitService::class.java).callWs42(params(request.map)))
    }

    fun requestOpenRateDebit(request: OpenRateDebitRequest) {
        debit(api(DebitService::class.java).callWs42(params(request.map)))
    }

    // The names the irregularity and purchase screens use for the same slots and requests.

    /** The context the requests are built with, under the irregularity popup's name. */
    var primaryDependency: Any?
        get() = context
        set(value) {
            // A value that is not a Context throws ClassCastException here; null is accepted.
            context = value as Context?
        }

    /** The running requests, under the irregularity popup's name. */
    val secondaryDependency: CompositeDisposable
        get() = disposables

    fun attachContext(context: Context) {
        this.context = context
    }

    /**
     * Same as attachContext, under another caller's name.
     */
    fun setupInteractor(context: Context) = attachContext(context)

    /** Pays an irregularity by debit card (ws42); the answer goes to the screen as a debit response. */
    fun requestProfileRefresh(request: debit.DebitPaymentRequest) {
        debit(api(DebitService::class.java).callWs42(params(request.payload)))
    }

    /** A bank slip for a zone purchase (the zone screens' names for requestSubscriptionStatus). */
    fun generateBoleto(request: AuthTokens) = requestSubscriptionStatus(request)

    fun requestBoleto(request: AuthTokens) = requestSubscriptionStatus(request)

    /** Pays a zone purchase by debit card (ws42) with the card payment's fields. */
    fun payDebit(request: requests.CardPaymentRequest) {
        debit(api(DebitService::class.java).callWs42(params(request.payload)))
    }

    fun payWithDebit(request: requests.CardPaymentRequest) = payDebit(request)

    /**
     * This overload is chosen by its CardPaymentRequest argument, as opposed to the DebitRequest
     * version above, and it forwards to payDebit.
     */
    fun requestDebit(request: requests.CardPaymentRequest) = payDebit(request)

    fun attach(view: Any) = attachView(view)

    /** Pays with a card through the general payment form (ws42 with the session's fields); the answer goes to the screen as a debit response. */
    fun requestNotificationData(request: payment.session.PaymentSession) {
        debit(api(DebitService::class.java).callWs42(params(request.values)))
    }

    /** The bike pass purchase's payment; the same general payment form. */
    fun submitPayment(request: payment.session.PaymentSession) = requestNotificationData(request)

    /** The card debit under the name the bike pass screen's click listener calls it by. */
    fun requestProfileUpdate(request: requests.CardPaymentRequest) = payDebit(request)
}
