/*
 * Multi-role presenter: four untyped slots are mapped per kind to a disposable bag, an interactor,
 * a view and a context. Each request method builds a Retrofit service from the context and writes
 * the payload and its checksum into a form map. It runs the call on the IO scheduler, observes on
 * the main thread, and hands the answer or an ErrorMessage to the view cast to the screen
 * interface it expects. Rx subscriptions go into the bag, which dispose and removeSubscriptions
 * clear without closing it; card posts use enqueue and stay outside it. Context and view must be
 * set before any request.
 */
package session

import android.content.Context
import app.session2.InfoApi
import app.session2.SessionValues
import app.info.ResultListener
import app.register.ErrorView
import app.session4.SessionObserver
import app.startup.InfoCallback
import app.startup.SessionView
import app.startup.SplashView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import info.InfoListener
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import network.RetrofitBuilder
import network.WsParams
import kotlin.jvm.internal.Ref
import app.rate.RateView
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/**
 * Several presenters in one class, chosen by [kind]. The four untyped slots mean different
 * things per kind (DependencyModule fills them): the disposable bag, the interactor, the view and
 * the context. The named properties below read and write the slot that the kind keeps them in;
 * a call made on an instance of another kind fails with ClassCastException.
 *
 * Kinds: 0 the session (SessionFactory), 4 the cards (CardResponseFallbackCallback reports to it),
 * 5 the app info (Splash); the others are the presenters DependencyModule makes (2, 3, 23, 25,
 * 26, 27).
 */
class PresenterSession(val kind: Int, flag: Boolean) : InfoListener, ResultListener<CreditCardResponse> {
    /**
     * Raw storage behind the kind tables. Kind 5: first is the interactor, second the view, third
     * the bag, fourth the context. Kind 2 or 3: first interactor, second view, third context,
     * fourth bag. Kind 0: first bag, second screen, third context, fourth interactor. Other kinds:
     * first view, second bag, third context, fourth interactor.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null

    /** The disposable bag: first for the session, third for the info, fourth for 2 and 3, else second. */
    var disposables: Any?
        get() = when (kind) {
            SESSION -> first
            INFO -> third
            2, 3 -> fourth
            else -> second
        }
        set(value) {
            // The setter uses the same table as the getter, so a value written here is read back
            // from the same slot.
            when (kind) {
                SESSION -> first = value
                INFO -> third = value
                2, 3 -> fourth = value
                else -> second = value
            }
        }

    /** The interactor: first for the info and for 2 and 3, else fourth. */
    var interactor: Any?
        get() = when (kind) {
            // requestInfo only checks this for null; no request calls anything on it.
            INFO, 2, 3 -> first
            else -> fourth
        }
        set(value) {
            when (kind) {
                INFO, 2, 3 -> first = value
                else -> fourth = value
            }
        }

    /**
     * The view. The session keeps its bag in this slot (Splash adds the session request to
     * `view as CompositeDisposable`); its screen is [sessionView].
     */
    var view: Any?
        get() = when (kind) {
            // For kind 0 this is the same slot as the disposable bag, which is why the session
            // screen lives in second instead.
            SESSION -> first
            INFO -> second
            2, 3 -> second
            else -> first
        }
        set(value) {
            when (kind) {
                SESSION -> first = value
                INFO -> second = value
                2, 3 -> second = value
                else -> first = value
            }
        }

    /**
     * The slot value is cast to Context, so a non-Context value there throws ClassCastException; a
     * null slot gives null, which the request methods turn into
     * UninitializedPropertyAccessException.
     */
    var context: Context?
        get() = (if (kind == INFO) fourth else third) as Context?
        set(value) {
            if (kind == INFO) fourth = value else third = value
        }

    /** The session's screen, attached by [attachView]. */
    val sessionView: SessionView
        get() = second as SessionView? ?: throw UninitializedPropertyAccessException("view")

    /** The session keeps its screen in [sessionView]'s slot; the other kinds in their [view] slot. */
    fun attachView(view: Any?) {
        // Kind 0 cannot use the view setter here, because that would overwrite the bag in first.
        if (kind == SESSION) second = view else this.view = view
    }

    /**
     * Asks the backend for a session for the device [imei]; SessionObserver stores the answer and
     * tells the screen. Returns the observer for the caller's disposable bag.
     */
    fun createSessionObservable(imei: String): Disposable {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        // A new Retrofit service is built on every call from the current context.
        val service = RetrofitBuilder(context, 24).retrofit().create(InfoApi::class.java)
        val params = HashMap<String, String>()
        // Only the imei is posted; the payload and checksum are written into the same params map
        // that createSession sends.
        WsParams.putPayload(params, mapOf("imei" to imei), params, WsParams.CHECKSUM_KEY)
        // The call runs on the IO scheduler and its results are delivered on the main thread, so
        // the observer can touch the screen.
        val stream = WsParams.observeOnMain(service.createSession(params).subscribeOn(Schedulers.io()), "observeOn(...)")
        val observer = SessionObserver(this)
        stream.subscribe(observer)
        // The observer is returned, not stored; refreshSession is what adds it to the bag.
        return observer
    }

    /** Asks for a new session and keeps the request in the disposable bag. */
    fun refreshSession(imei: String) {
        (disposables as DisposableBag).add(createSessionObservable(imei))
    }

    /** Drops the requests still running. */
    fun dispose() {
        (disposables as DisposableBag?)?.clear()
    }

    /**
     * Shows loading, checks the interactor and context, and then subscribes; the observer goes into
     * the disposable bag so that it can be cleared with the presenter.
     */
    fun requestInfo(values: SessionValues) {
        // The view cast comes first, so an unattached view or one that is not a SplashView fails
        // before progress is shown or anything is sent.
        val view = view as SplashView? ?: throw UninitializedPropertyAccessException("view")
        view.setProgressVisible(true)
        interactor ?: throw UninitializedPropertyAccessException("interactor")
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(InfoApi::class.java)
        val params = HashMap<String, String>()
        // The six session values are posted under these exact keys; renaming one changes the field
        // the backend receives.
        val fields = mapOf(
            "kmlDate" to values.kmlDate,
            "kmlDateZae" to values.kmlDateZae,
            "firebaseToken" to values.firebaseToken,
            "imageVersion" to values.imageVersion,
            "userToken" to values.userToken,
            "safetynetToken" to values.safetynetToken
        )
        WsParams.putPayload(params, fields, params, WsParams.CHECKSUM_KEY)
        val stream = WsParams.observeOnMain(service.getInfo(params).subscribeOn(Schedulers.io()), "observeOn(...)")
        // InfoCallback is both the subscriber and the Disposable kept in the bag, so clearing the
        // bag cancels it.
        val observer = InfoCallback(this, ref, context)
        stream.subscribe(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Hides progress before delivering the answer; a view that is not a SplashView throws
     * ClassCastException.
     */
    override fun onInfo(response: InfoResponse) {
        val view = view as SplashView
        view.setProgressVisible(false)
        view.onInfoLoaded(response)
    }

    /**
     * Routes by kind and view type. Kind 3 goes to the sign-up screen, a SplashView gets the error
     * with progress hidden, and any other view must be a CallbackListener.
     */
    override fun showError(error: ErrorMessage) {
        // The company sign-up's check (kind 3) answers its sign-up screen.
        if (kind == 3) {
            (view as registration.UpdateContinuation).setLoading(false)
            (view as DetectorSession).showError(error)
            // Ends here so kind 3 never reaches the SplashView or CallbackListener casts.
            return
        }
        // The vehicle list (ws15 removal) shows the error itself.
        val view = view as? SplashView ?: return (this.view as app.login.CallbackListener).showError(error)
        view.setProgressVisible(false)
        view.showError(error)
    }

    /**
     * Reached from postCard's success path. The view must be an ErrorView, and progress is hidden
     * before the response is delivered.
     */
    override fun onSuccess(response: CreditCardResponse) {
        val view = view as ErrorView
        view.showProgress(false)
        view.onCreditCardResponse(response)
    }

    /**
     * postCard's refusal and failure paths end here, with the same ErrorView and the progress
     * hidden first.
     */
    override fun onFailure(error: ErrorMessage) {
        val view = view as ErrorView
        view.showProgress(false)
        view.showError(error)
    }

    companion object {
        /**
         * Kind numbers named in the slot tables; every other kind takes the tables' else branches.
         */
        const val SESSION = 0
        const val INFO = 5

        /** Session errors shown so far (SessionObserver stops showing them after five). */
        @JvmStatic
        var retries = 0
    }

    /** The rate answers (app.rate's response observers), given to the view as a RateView. */
    fun onRateSuccess(response: RateResponse) = (view as? app.payment2.ItemListener)?.onRatesLoaded(response) ?: (view as RateView).onRateResult(response)

    /**
     * Each rate callback tries ItemListener first. That call returns Unit, never null, so the
     * RateView branch runs only when the view is not an ItemListener, and a view that is neither
     * throws ClassCastException.
     */
    fun onRateError(error: ErrorMessage) = (view as? app.payment2.ItemListener)?.showError(error) ?: (view as RateView).showRateError(error)

    /**
     * The open rate callbacks go only to a RateView, even when the view is an ItemListener.
     */
    fun onOpenRateSuccess(response: OpenRateResponse) = (view as RateView).onOpenRateResult(response)

    fun onOpenRateError(error: ErrorMessage) = (view as RateView).showRateError(error)

    /**
     * Asks the backend for the open rates of [request] (BuyBikeFragment's list) and hands the answer,
     * or the error, to the RateView; the request goes into the disposable bag.
     */
    fun submitRateDelete(request: app.request.RateRequest) {
        // Context is checked before loading is shown, so a missing context leaves the screen
        // untouched.
        val context = context ?: throw UninitializedPropertyAccessException("context")
        (view as RateView).showLoading(true)
        val service = RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request.params, params, WsParams.CHECKSUM_KEY)
        // Both callbacks re-read the view slot when they run, so they reach whatever view is
        // attached by then. With no bag set, the nullable cast below skips storing the
        // subscription, but the request still runs.
        val disposable = WsParams.observeOnMain(service.openRates(params).subscribeOn(Schedulers.io()), "observeOn(...)")
            .subscribe({
                (view as RateView).showLoading(false)
                onOpenRateSuccess(it)
            }, {
                (view as RateView).showLoading(false)
                // The throwable's message, possibly null, becomes the userMessage of a new
                // ErrorMessage.
                onOpenRateError(ErrorMessage().apply { message.userMessage = it.message })
            })
        (disposables as DisposableBag?)?.add(disposable)
    }

    /**
     * Asks the backend for the user's tickets (the tickets list screen) and hands the answer, or the
     * error, to the screen (app.adapter.OpenDialogListener).
     */
    fun requestTickets(request: app.request.TicketListRequest) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        // The screen is captured once, so the callbacks report to this screen even if the view
        // slot is replaced meanwhile.
        val screen = view as app.adapter.OpenDialogListener
        screen.setLoading(true)
        val service = RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request.params, params, WsParams.CHECKSUM_KEY)
        val disposable = WsParams.observeOnMain(service.tickets(params).subscribeOn(Schedulers.io()), "observeOn(...)")
            .subscribe({
                screen.setLoading(false)
                screen.onTicketsLoaded(it)
            }, {
                screen.setLoading(false)
                // Failures go to showFailure rather than showError, carrying the throwable's
                // message.
                screen.showFailure(ErrorMessage().apply { message.userMessage = it.message })
            })
        (disposables as DisposableBag?)?.add(disposable)
    }

    /** Sends a ticket's automatic renewal (the tickets list's switch); the answered list goes to the screen. */
    fun requestTicket(request: app.requests.TicketRequest) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val screen = view as app.adapter.OpenDialogListener
        screen.setLoading(true)
        val service = RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request.params, params, WsParams.CHECKSUM_KEY)
        // The renewal answer is handed to onTicketsLoaded like a fresh list, so the screen redraws
        // from it.
        val disposable = WsParams.observeOnMain(service.ticketRenewal(params).subscribeOn(Schedulers.io()), "observeOn(...)")
            .subscribe({
                screen.setLoading(false)
                screen.onTicketsLoaded(it)
            }, {
                screen.setLoading(false)
                screen.showFailure(ErrorMessage().apply { message.userMessage = it.message })
            })
        (disposables as DisposableBag?)?.add(disposable)
    }

    /**
     * The sign-up's phone check and SMS code resend (kind 2, ws82 with cellphone, countryCode and
     * type): the answer goes to the screen's showErrorResponse (the phone screen goes on to the SMS
     * screen, the SMS screen restarts its countdown), an error to showError.
     */
    fun requestSmsCode(request: app.model.request.CellphoneRequest) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val screen = view as sms.CancelClickListener
        // Loading shows before the request. The bag cast at the end is not nullable, so kind 2 or
        // 3 needs its fourth slot set.
        screen.showLoading(true)
        val service = RetrofitBuilder(context, 24).retrofit().create(registerapi.RegisterService::class.java)
        val params = HashMap<String, String>()
        // putCode runs before putPayload, so params already holds the operation code when the
        // payload and checksum are added.
        WsParams.putCode("ws82", params)
        WsParams.putPayload(params, request.map, params, WsParams.CHECKSUM_KEY)
        val disposable = WsParams.observeOnMain(service.callWs82(params).subscribeOn(Schedulers.io()), "observeOn(...)")
            .subscribe({ response ->
                screen.showLoading(false)
                // A missing responsePhone or error is replaced with a new ErrorMessage, whose
                // isError then decides the branch.
                val error = response.responsePhone?.error ?: ErrorMessage()
                // The success path calls showErrorResponse with the whole response; only an answer
                // flagged isError goes to showError.
                if (error.isError) screen.showError(error) else screen.showErrorResponse(response)
            }, {
                screen.showLoading(false)
                // Unlike the other requests, a failure shows the app's fixed error_message string
                // instead of the throwable's text.
                screen.showError(ErrorMessage().apply { message.userMessage = context.getString(br.com.renvavex.plataformamobc.R.string.error_message) })
            })
        (disposables as DisposableBag).add(disposable)
    }

    /**
     * The company sign-up's user check (kind 3, RegisterAccountActivity): the form's fields go out
     * and WsResponseCallback tells the screen (onRegisterSuccess) or shows the error.
     */
    fun requestTicketStatus(request: app.model.request.SignUpRequest) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        (view as registration.UpdateContinuation).setLoading(true)
        // The sign-up answer comes from ApiService.sendWs, a different service from the BikeApi
        // calls.
        val service = RetrofitBuilder(context, 24).retrofit().create(app.model.request.ApiService::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request.map, params, WsParams.CHECKSUM_KEY)
        val errorRef = Ref.ObjectRef<Any?>()
        errorRef.element = ErrorMessage()
        // WsResponseCallback is subscribed and also kept in the bag as a Disposable.
        val observer = app.sms.WsResponseCallback(this, errorRef, context)
        WsParams.observeOnMain(service.sendWs(params).subscribeOn(Schedulers.io()), "observeOn(...)").subscribe(observer)
        (disposables as DisposableBag?)?.add(observer)
    }

    /** Asks for a station position for a ticket (the station bike screen); the answer goes to its TicketActionListener. */
    fun requestTicketStatus(request: app.requests.TicketStatusRequest) {
        // Overloads the sign-up version by parameter type; this one reports a failure through
        // onValidationError.
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val screen = view as ticket.TicketActionListener
        screen.setLoading(true)
        val service = RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request.params, params, WsParams.CHECKSUM_KEY)
        val disposable = WsParams.observeOnMain(service.ticketStatus(params).subscribeOn(Schedulers.io()), "observeOn(...)")
            .subscribe({
                screen.setLoading(false)
                // The station answer goes to onTicketsResponse, a different callback from the
                // ticket list's onTicketsLoaded.
                screen.onTicketsResponse(it)
            }, {
                screen.setLoading(false)
                screen.onValidationError(ErrorMessage().apply { message.userMessage = it.message })
            })
        (disposables as DisposableBag?)?.add(disposable)
    }

    /** The map screen's station tickets request: the user's tickets, asked with its session fields. */
    fun requestTickets(request: app.ticketrequest.TicketRequest2) = requestTickets(
        app.request.TicketListRequest(request.imei.orEmpty(), request.userToken.orEmpty(), request.globalid.orEmpty(), request.firebaseToken.orEmpty())
    )
    /** The zone purchase screen's names for attachView and refreshSession. */
    fun attach(view: Any?) = attachView(view)

    /**
     * An alias of refreshSession, so it also needs a DisposableBag in the kind's bag slot.
     */
    fun renewSession(imei: String) = refreshSession(imei)
    /** A screen's views in the four slots (kind 18, the history list: root, empty state, loading, list). */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) : this(kind, false) {
        // Slots are filled as given, bypassing the kind tables; the named properties still read
        // them through those tables for this kind.
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }
    /**
     * The vehicle answer of the login's vehicle screens (app.login's observers), handed to the
     * screen: the vehicle list shows it, the plate form continues with it.
     */
    fun onResponse(response: br.com.renvavex.plataformamobc.data.models.response.VehicleResponse) {
        // The same response goes to both callbacks, in this order; the view must be a
        // CallbackListener.
        val screen = view as app.login.CallbackListener
        screen.onVehicleResponse(response)
        screen.onVehicleSuccess(response)
    }

    /**
     * Releases the bike of the usage the session names (BikeApi.releaseBike: imei, userToken,
     * usageToken, globalid); ReleaseBikeObserver hands the answer to the map screen.
     */
    fun releaseBike(session: api.DeviceSession) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
        val params = HashMap<String, String>()
        network.WsParams.putPayload(params, session.values, params, network.WsParams.CHECKSUM_KEY)
        // fromCallable runs the blocking execute on the subscribing IO thread. A null body, as
        // Retrofit gives for non-2xx answers, is thrown as HttpException so it reaches the
        // observer's onError.
        val request = io.reactivex.Observable.fromCallable {
            val answer = service.releaseBike(params).execute()
            answer.body() ?: throw retrofit2.HttpException(answer)
        }
        val errorRef = Ref.ObjectRef<Any>().apply { element = ErrorMessage() }
        // ReleaseBikeObserver gets this presenter and the error holder, and is kept in the bag as
        // a Disposable.
        val observer = app.data.callbacks.ReleaseBikeObserver(this, errorRef)
        network.WsParams.observeOnMain(request.subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            .subscribe(observer)
        (disposables as DisposableBag?)?.add(observer)
    }

    /** A session presenter (kind 0) holding the given disposable bag. */
    constructor(bag: DisposableBag) : this(SESSION, false) {
        // For kind 0 the bag goes into first, the slot the view getter also reads.
        disposables = bag
    }

    /**
     * Registers the card whose token the params carry (the wallet's card page, kind 4): posts the
     * params with their checksum; the answer goes to onSuccess, a failure to onFailure.
     */
    fun registerCard(request: app.payment.CardTokenParams) = postCard(request.getParams())

    /** Registers a new card from the card form's fields (kind 4); the answer goes to onSuccess, a failure to onFailure. */
    fun cardRegistration(request: app.payment.CreditCardParams) = postCard(request.getParams())

    /** The card screens' context (the registration form sets it after attachView). */
    fun attachContext(context: Context) {
        // Goes through the context table, so kind 4 stores it in third and kind 5 in fourth.
        this.context = context
    }

    /** Drops the pending requests' subscriptions (the card form when it closes). */
    fun removeSubscriptions() {
        (disposables as DisposableBag?)?.clear()
    }

    /** The card form's placeholder presenter (kind 4, replaced by the module's). */
    constructor() : this(4, false)

    private fun postCard(fields: Map<String, String>) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        (view as ErrorView).showProgress(true)
        val service = RetrofitBuilder(context, 24).retrofit().create(app.payment.CreditCardService::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, fields, params, WsParams.CHECKSUM_KEY)
        // enqueue runs the call on Retrofit's own thread and, on Android, delivers these callbacks
        // on the main thread. The call is not in the bag, so dispose does not cancel it.
        service.fetchCreditCard(params).enqueue(object : retrofit2.Callback<CreditCardResponse> {
            override fun onResponse(call: retrofit2.Call<CreditCardResponse>, response: retrofit2.Response<CreditCardResponse>) {
                val body = response.body()
                // An answer whose error is set is a refusal: its message goes to the screen.
                val error = body?.response?.error
                // A null body, as for a non-2xx answer, is reported with a new ErrorMessage: an
                // HTTP 500 answer goes to onFailure(ErrorMessage()).
                if (body == null) this@PresenterSession.onFailure(ErrorMessage())
                else if (error != null && error.isError) this@PresenterSession.onFailure(error)
                else this@PresenterSession.onSuccess(body)
            }

            override fun onFailure(call: retrofit2.Call<CreditCardResponse>, t: Throwable) {
                // A transport failure carries the throwable's message as userMessage.
                this@PresenterSession.onFailure(ErrorMessage().apply { message.userMessage = t.message })
            }
        })
    }

    /** The vehicle list's vehicle request (plate, vehicleToken, userToken, globalid) as a ws15; LoginResultObserver answers. */
    fun requestVehicle(request: app.login.VehicleRequest) = postVehicle("ws15", request.map)

    /** Loads the vehicles for the device's imei (ws14); LoginResultObserver answers. */
    fun loadVehicles(imei: String) = postVehicle("ws14", mapOf("imei" to imei))

    private fun postVehicle(code: String, fields: Map<String, String>) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = RetrofitBuilder(context, 24).retrofit().create(vehicleapi.VehicleService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode(code, params)
        WsParams.putPayload(params, fields, params, WsParams.CHECKSUM_KEY)
        // Only "ws14" selects callWs14; any other code, including "ws15", posts callWs15.
        val call = if (code == "ws14") service.callWs14(params) else service.callWs15(params)
        val error = Ref.ObjectRef<Any>()
        error.element = ErrorMessage()
        // Both vehicle calls answer through LoginResultObserver with this presenter and a fresh
        // error holder; the observer is kept in the bag.
        val observer = app.login.LoginResultObserver(this, error, context)
        WsParams.observeOnMain(call.subscribeOn(Schedulers.io()), "observeOn(...)").subscribe(observer)
        (disposables as DisposableBag?)?.add(observer)
    }


    /**
     * The credit purchase paid by card (ConfirmBuyCreditsActivity, [request]'s fields), posted like
     * [submitRateCheck]; an error goes to the screen's error dialog.
     */
    fun submitPayment(request: payment.CvvPaymentRequest) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request.map, params, WsParams.CHECKSUM_KEY)
        // Posts through BikeApi.openRates as submitRateCheck does, without a loading state.
        // Results reach the view only when it implements the matching interface; otherwise they
        // are dropped.
        val disposable = WsParams.observeOnMain(service.openRates(params).subscribeOn(Schedulers.io()), "observeOn(...)")
            .subscribe({ (view as? app.payment2.ItemListener)?.onOpenRateSuccess(it) },
                { (view as? obmerix.ObmeRixView)?.showError(ErrorMessage().apply { message.userMessage = it.message }) })
        (disposables as DisposableBag?)?.add(disposable)
    }

    /** The sign-up's name for the interactor slot (the user validation presenter's dependency). */
    var dependency: Any?
        get() = interactor
        set(value) { interactor = value }
    /**
     * The QR release (QrCodeActivity, kind 28): the pass code, the scanned code and the session
     * fields (TicketData) go to BikeApi.releaseBike; the screen gets the answer or its error.
     */
    fun sendRelease(ticket: api.TicketData) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        // The screen is cast up front to QrCodeActivity, so any other view throws before the
        // request.
        val screen = view as br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
        val service = RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
        val params = HashMap<String, String>()
        network.WsParams.putPayload(params, ticket.values, params, network.WsParams.CHECKSUM_KEY)
        // Runs the blocking call on the IO thread and turns a null body into HttpException.
        val request = io.reactivex.Observable.fromCallable {
            val answer = service.releaseBike(params).execute()
            answer.body() ?: throw retrofit2.HttpException(answer)
        }
        val disposable = network.WsParams.observeOnMain(request.subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            .subscribe({ response ->
                val error = response.response?.error
                // A present error counts as failure when its code is not 200 or isError is set.
                // Code 404 with isError false shows the error; code 200 with isError false is
                // treated as released.
                if (error != null && (error.message.errorCode != 200 || error.isError)) screen.showError(error) else screen.onBikeReleased(response)
            }, { screen.showError(ErrorMessage()) })
        (disposables as DisposableBag?)?.add(disposable)
    }

    /**
     * Asks the backend for the rates of the purchase screens' request [fields] and hands the answer,
     * or the error, to the RateView; the request goes into the disposable bag.
     */
    /** The rate screen's loading state: a RateView's, or a purchase screen's (ItemListener). */
    private fun rateLoading(show: Boolean) = (view as? app.payment2.ItemListener)?.showLoading(show) ?: (view as RateView).showLoading(show)

    /**
     * Shared by loadRates and fetchRates; loading, success and error each try ItemListener before
     * RateView.
     */
    private fun requestRates(fields: Map<String, *>) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        // Loading is shown only after the context check, so a missing context throws without
        // touching the screen.
        rateLoading(true)
        val service = RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, fields, params, WsParams.CHECKSUM_KEY)
        val disposable = WsParams.observeOnMain(service.rates(params).subscribeOn(Schedulers.io()), "observeOn(...)")
            .subscribe({
                rateLoading(false)
                onRateSuccess(it)
            }, {
                rateLoading(false)
                onRateError(ErrorMessage().apply { message.userMessage = it.message })
            })
        (disposables as DisposableBag?)?.add(disposable)
    }

    /**
     * loadRates and fetchRates are identical: both post the request's payload map through
     * requestRates.
     */
    fun loadRates(request: requests.RateRequest) = requestRates(request.payload)

    fun fetchRates(request: requests.RateRequest) = requestRates(request.payload)

    /**
     * Buys the open rate of the pass purchase ([request]'s fields on the open rate form); the answer
     * goes to the purchase screen (app.payment2.ItemListener.onOpenRateSuccess), an error to its
     * error dialog.
     */
    fun submitRateCheck(request: requests.PaymentRequest) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request.params, params, WsParams.CHECKSUM_KEY)
        // Unlike requestRates, no loading is shown, and both the answer and the error reach the
        // view only if it is an ItemListener.
        val disposable = WsParams.observeOnMain(service.openRates(params).subscribeOn(Schedulers.io()), "observeOn(...)")
            .subscribe({ (view as? app.payment2.ItemListener)?.onOpenRateSuccess(it) },
                { (view as? app.payment2.ItemListener)?.onRequestError(ErrorMessage().apply { message.userMessage = it.message }) })
        (disposables as DisposableBag?)?.add(disposable)
    }

    /** Requests the token of the card chosen in the card dialog (mode 1); the answer goes to onSuccess, a failure to onFailure. */
    fun requestCardToken(request: app.payment.CardSelectionParams) = postCard(request.getParams())
}
