/*
 * Holds one presenter's dependencies in four untyped slots and sends many screens' backend
 * requests from them. Each request follows the same path: read the context (throwing if it is
 * unset), build a Retrofit service, put the request's fields into a form map with the checksum
 * key, run the call on the IO scheduler, hand the answer to an observer or lambda that talks to
 * the view, and add the subscription to the disposable bag. The view and the bag should be set
 * before a request. Where the context is kept depends on kind.
 */
package app.payment2

import obmerix.ObmeRixView
import android.content.Context
import base.BaseView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * Several presenters in one class, chosen by [kind]; the four untyped slots hold the view (first),
 * the disposable bag (second), and the context and the interactor (third and fourth for kinds 0
 * and 1, fourth and third for the others: 6, 8, 10), as DependencyModule fills them (its account,
 * irregularity, login and vehicle controllers, which it names MultiPresenter). Kind 10 is the map
 * screen's active vehicles (its vehicleView).
 */
class MobilePresenter(val kind: Int) {
    /** The pass purchase screen's presenter, made without a kind: kind 0's slots. */
    constructor() : this(0)

    /**
     * The slots are untyped, and each alias below casts on use, so a slot holding the wrong type
     * fails only when a request or callback reaches it.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null

    /**
     * view, vehicleView, parkView, target and state all read and write first, so setting any one
     * of them replaces the others.
     */
    var view: Any?
        get() = first
        set(value) {
            first = value
        }

    /** The view under the names the map screen gives it. */
    var vehicleView: Any?
        get() = first
        set(value) {
            first = value
        }

    var parkView: Any?
        get() = first
        set(value) {
            first = value
        }

    /**
     * The bag that each request's subscription is added to; if it is null, requests still run but
     * nothing tracks them.
     */
    var disposables: Any?
        get() = second
        set(value) {
            second = value
        }

    /**
     * Kinds 0 and 1 keep the context in third; every other kind keeps it in fourth. For example,
     * kind 10 stores the context in fourth, and a later interactor write lands in third, so the
     * two never overwrite each other. The getter throws if the slot holds something that is not a
     * Context.
     */
    var context: Context?
        get() = (if (kind == 0 || kind == 1) third else fourth) as Context?
        set(value) {
            if (kind == 0 || kind == 1) third = value else fourth = value
        }

    /**
     * Mirrors context: fourth for kinds 0 and 1, third otherwise.
     */
    var interactor: Any?
        get() = if (kind == 0 || kind == 1) fourth else third
        set(value) {
            if (kind == 0 || kind == 1) fourth = value else third = value
        }

    fun attachView(view: Any?) {
        first = view
    }

    /**
     * ProfileView is checked first because a screen that is not a BaseView would otherwise fail
     * the cast below; loading is always ended before the error is shown.
     */
    fun handleError(error: ErrorMessage) {
        // The profile edit screen is a ProfileView (the same two members).
        (view as? api.callbacks.ProfileView)?.let { it.showLoading(false); it.showError(error); return }
        // A view that is neither a ProfileView nor a BaseView, or a null view, makes this cast
        // throw.
        val view = view as BaseView
        view.showLoading(false)
        view.showError(error)
    }

    /**
     * A login or profile update answered with success, handed to the screen (ProfileView; the
     * sign-up's account screen is a DetectorSession).
     */
    fun onLoginSuccess(response: br.com.renvavex.plataformamobc.data.models.response.LoginResponse) {
        // DetectorSession takes precedence; any other screen must be a ProfileView or the cast
        // throws.
        val screen = view
        if (screen is session.DetectorSession) screen.onLoginSuccess(response)
        else (screen as api.callbacks.ProfileView).onLoginSuccess(response)
    }

    /** The profile's picture update (userToken, globalid, profilePicture): LoginResponseObserver answers. */
    fun loginAccount(request: app.model.request.UpdateProfilePictureRequest) = postProfile(request.map, true)

    /** The profile's data update (UpdateUserRequest's fields): LoginResponseObserver answers. */
    fun loginPassenger(request: app.model.request.UpdateUserRequest) = postProfile(request.map, true)

    /** Asks the backend to send the profile's SMS validation code (userToken, globalid). */
    fun sendValidateSms(request: app.model.request.ValidateSmsRequest) = postProfile(request.map, false)

    /** Asks the backend to send the profile's e-mail validation (userToken, globalid, imei). */
    fun sendValidateEmail(request: app.model.request.ValidateEmailRequest) = postProfile(request.map, false)

    /**
     * Shared by the profile, sign-up, login and message calls. Unlike loadUserProfile, it adds no
     * operation code itself, so the form holds only what putPayload writes from fields. login
     * picks the call: true posts through login and hands the answer to LoginResponseObserver;
     * false posts through sendWs, where only errors reach the observer.
     */
    private fun postProfile(fields: Map<String, String>, login: Boolean) {
        // This check runs before any service is built, so a presenter without a context sends
        // nothing and the caller gets the exception.
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = network.RetrofitBuilder(context, 24).retrofit().create(app.model.request.ApiService::class.java)
        val params = HashMap<String, String>()
        network.WsParams.putPayload(params, fields, params, network.WsParams.CHECKSUM_KEY)
        val observer = api.callbacks.LoginResponseObserver(this, ErrorMessage(), context)
        if (login) {
            // The observer is itself the disposable added to the bag, so clearing the bag stops
            // its callbacks.
            network.WsParams.observeOnMain(service.login(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
                .subscribe(observer)
            (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(observer)
        } else {
            // The success value is dropped here, so the screen hears back only on failure; the
            // returned Disposable, not the observer, goes into the bag.
            val sent = network.WsParams.observeOnMain(service.sendWs(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
                .subscribe({ }, { observer.onError(it) })
            (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(sent)
        }
    }

    /** The profile address presenter (ProfileAddressActivity): its interactor, the screen set as [target]. */
    constructor(interactor: login.UserInteractor) : this(12) {
        // Kind 12 is not 0 or 1, so the interactor goes into third and the context, once set, into
        // fourth.
        this.interactor = interactor
    }

    var target: Any?
        get() = first
        set(value) {
            first = value
        }

    /**
     * Both clicks are forwarded to a new ProfileClickListener, 0 for back and 1 for update, with a
     * null view.
     */
    fun onBackClick(activity: br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity) =
        app.profile2.ProfileClickListener(activity, 0).onClick(null)

    fun onUpdateClick(activity: br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity) =
        app.profile2.ProfileClickListener(activity, 1).onClick(null)

    /** Saves the profile's address (ws83); ProfileAddressSubscriber answers. */
    fun loadUserProfile(request: app.model.request.AddressUpdateRequest) {
        // After the context check, loading is switched on through an AddressView cast, which
        // throws for any other view before anything is sent.
        val context = context ?: throw UninitializedPropertyAccessException("context")
        (view as api.callbacks.AddressView).setLoading(true)
        val service = network.RetrofitBuilder(context, 24).retrofit().create(app.session3.ErrorResponseApi::class.java)
        val params = HashMap<String, String>()
        // The ws83 code goes into the same map that the payload step fills, so both are posted in
        // one form.
        network.WsParams.putCode("ws83", params)
        network.WsParams.putPayload(params, request.map, params, network.WsParams.CHECKSUM_KEY)
        // The holder starts with an empty ErrorMessage and is handed to ProfileAddressSubscriber
        // together with the presenter and the context.
        val errorHolder = kotlin.jvm.internal.Ref.ObjectRef<ErrorMessage>().apply { element = ErrorMessage() }
        val observer = api.callbacks.ProfileAddressSubscriber(this, errorHolder, context)
        network.WsParams.observeOnMain(service.fetchErrorResponse(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            .subscribe(observer)
        (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(observer)
    }

    /**
     * Registers the parking of the car whose usage the params name (usageToken, imei, userToken,
     * globalid); the answer goes to the map screen (parkView).
     */
    fun registerParking(params: api.params.TokenParams) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = network.RetrofitBuilder(context, 24).retrofit().create(api.params.ParkingApi::class.java)
        val fields = HashMap<String, String>()
        network.WsParams.putPayload(fields, params.values, fields, network.WsParams.CHECKSUM_KEY)
        // A transport failure reaches only an ItemListener screen, as a new empty ErrorMessage;
        // the throwable itself is not passed on.
        val sent = network.WsParams.observeOnMain(service.activateParking(fields).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            // A refused activation (the answer's error) is shown by the screen, not taken as done.
            .subscribe({ val error = it.response?.error
                    // isError == true treats a missing response or error as success. A refusal
                    // goes to the screen's ItemListener.showError or, when parkView is not an
                    // ItemListener, to this presenter's showError, which picks by screen type
                    // itself. On success, a screen implementing both interfaces is told twice,
                    // once through each.
                    if (error?.isError == true) (parkView as? app.payment2.ItemListener)?.showError(error) ?: showError(error)
                    else {
                        (parkView as? app.payment2.ItemListener)?.onActivateParkingSuccess(it)
                        (parkView as? app.maps.stubs.MapCallbacks)?.onParkingActivated(it)
                    } },
                { (parkView as? app.payment2.ItemListener)?.onRequestError(ErrorMessage()) })
        (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(sent)
    }

    /** Hands the error to the screen: the ObmeRix screen shows it, the address screen and a presenter's view also end their loading. */
    fun showError(error: ErrorMessage) {
        // Branches are tried in order, so the first matching type wins. Only ProfileView and
        // BaseView screens go through handleError, which ends loading first. A view matching none
        // of the types, or a null view, gets nothing.
        when (val screen = view) {
            is ObmeRixView -> screen.showError(error)
            is api.callbacks.AddressView -> { screen.setLoading(false); screen.showError(error) }
            is api.callbacks.ProfileView, is BaseView -> handleError(error)
            is base.BaseActivity -> screen.showError(error, screen)
        }
    }

    /**
     * The direction presenter (kind 2, the route view's): asks the backend for the route between
     * the request's two points; DirectionObserver draws it on the bike map.
     */
    /** A failed request's error, shown by the view (the route view's presenter calls it). */
    fun onError(error: ErrorMessage) = handleError(error)

    /**
     * Follows the same path as activateVehicle: no loading is shown here, and DirectionObserver
     * gets the presenter, an error holder preset to an empty ErrorMessage, and the context.
     */
    fun requestRoute(request: directions.RouteRequest) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = network.RetrofitBuilder(context, 24).retrofit().create(app.network.api.DirectionApi::class.java)
        val params = HashMap<String, String>()
        network.WsParams.putPayload(params, request.params, params, network.WsParams.CHECKSUM_KEY)
        val errorHolder = kotlin.jvm.internal.Ref.ObjectRef<ErrorMessage>().apply { element = ErrorMessage() }
        val observer = routes.DirectionObserver(this, errorHolder, context)
        network.WsParams.observeOnMain(service.fetchDirection(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            .subscribe(observer)
        (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(observer)
    }

    /**
     * The map screen's active vehicles (kind 10): asks the backend for the user's vehicles, bikes
     * and tickets near the given position; ActiveVehicleCallback stores them and redraws the map.
     */
    fun activateVehicle(request: app.network.DeviceInfo) {
        // Kind 10 keeps the context in fourth, so it must be set through context or attachContext
        // before the map asks for vehicles.
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = network.RetrofitBuilder(context, 24).retrofit().create(app.network.VehicleApi::class.java)
        val params = HashMap<String, String>()
        network.WsParams.putPayload(params, request.values, params, network.WsParams.CHECKSUM_KEY)
        val errorHolder = kotlin.jvm.internal.Ref.ObjectRef<ErrorMessage>().apply { element = ErrorMessage() }
        val observer = app.ui.main.ActiveVehicleCallback(this, errorHolder, context)
        network.WsParams.observeOnMain(service.fetchActiveVehicles(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            .subscribe(observer)
        (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(observer)
    }
    /** Sets the context, under the irregularity screens' names. */
    fun attachContext(context: Context) {
        // Goes through the context setter, so the slot used still follows kind.
        this.context = context
    }

    /**
     * Despite its name, this only stores the context; the interactor slot is untouched.
     */
    fun setupInteractor(context: Context) = attachContext(context)

    /** The chatbot's presenter (ChatBotActivity, the ws21 messages): its interactor, the screen set as [target]. */
    constructor(interactor: chatbot.ChatBotInteractor) : this(21) {
        // Kind 21 stores the interactor in third. Unlike the other constructors, this one creates
        // its own disposable bag, so requests are tracked even when nothing fills second.
        this.interactor = interactor
        this.disposables = io.reactivex.disposables.CompositeDisposable()
    }

    // The irregularity controller's requests (kind 6): the view is told through the irregularity
    // observers, the request goes into the disposable bag.

    private fun <T : Any> irregularityRequest(
        fields: Map<String, *>,
        call: (irregularity.IrregularityApi, Map<String, String>) -> io.reactivex.Observable<T>,
        observer: (Context, kotlin.jvm.internal.Ref.ObjectRef<*>) -> io.reactivex.observers.DisposableObserver<in T>,
    ) {
        // The view cast below is a plain cast to a nullable type: a null view skips the loading
        // call, but a view of any other type throws before anything is sent.
        val context = context ?: throw UninitializedPropertyAccessException("context")
        (view as app.payment2.ItemListener?)?.showLoading(true)
        val api = network.RetrofitBuilder(context, 24).retrofit().create(irregularity.IrregularityApi::class.java)
        val params = HashMap<String, String>()
        network.WsParams.putPayload(params, fields, params, network.WsParams.CHECKSUM_KEY)
        // Unlike the other holders, this one starts with a null element; the observer factory
        // receives it along with the context.
        val errorRef = kotlin.jvm.internal.Ref.ObjectRef<br.com.renvavex.plataformamobc.data.models.ErrorMessage>()
        // The factory runs once per request, so each call gets a fresh observer, and that observer
        // is what goes into the bag.
        val subscriber = observer(context, errorRef)
        network.WsParams.observeOnMain(call(api, params).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            .subscribe(subscriber)
        (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(subscriber)
    }

    /**
     * The three irregularity requests differ only in the API method and the observer class; each
     * builds a new DialogBuilder for its observer.
     */
    fun requestIrregularityInfo(request: model.ActivityRef) = irregularityRequest(request.map, { api, p -> api.fetchIrregularity(p) },
        { ctx, ref -> irregularity.IrregularityResponseObserver(this, irregularity.DialogBuilder(), ctx, ref) })

    fun requestIrregularityList(request: model.ActivityRef) = irregularityRequest(request.map, { api, p -> api.fetchIrregularityNew(p) },
        { ctx, ref -> irregularity.IrregularityNewObserver(this, irregularity.DialogBuilder(), ctx, ref) })

    fun requestIrregularityDetails(activityRef: model.ActivityRef) = irregularityRequest(activityRef.map, { api, p -> api.fetchIrregularityHistory(p) },
        { ctx, ref -> irregularity.IrregularityHistoryObserver(this, irregularity.DialogBuilder(), ctx, ref) })

    /** The sign-up's new account (the UserProfile's fields): LoginResponseObserver answers. */
    fun loginWithCredentials(request: app.model.request.UserProfile) = postProfile(request.map, true)
    /** The zone purchase's parking (ParkingParams' fields), on the same request and answer as [registerParking]. */
    fun activateParking(params: api.params.ParkingParams) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = network.RetrofitBuilder(context, 24).retrofit().create(api.params.ParkingApi::class.java)
        val fields = HashMap<String, String>()
        network.WsParams.putPayload(fields, params.values, fields, network.WsParams.CHECKSUM_KEY)
        val sent = network.WsParams.observeOnMain(service.activateParking(fields).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            // A refused activation (the answer's error) is shown by the screen, not taken as done.
            .subscribe({ val error = it.response?.error
                    // Unlike registerParking, a refusal reaches only an ItemListener screen, with
                    // no fallback to showError, and success never calls
                    // MapCallbacks.onParkingActivated.
                    if (error?.isError == true) (parkView as? app.payment2.ItemListener)?.showError(error)
                    else (parkView as? app.payment2.ItemListener)?.onActivateParkingSuccess(it) },
                { (parkView as? app.payment2.ItemListener)?.onRequestError(ErrorMessage()) })
        (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(sent)
    }

    /**
     * The pass purchase's payment ([request]'s fields), posted like the open rate purchase; the
     * answer goes to the purchase screen (ItemListener.onOpenRateSuccess), an error to onRequestError.
     */
    fun buySubscription(request: purchase.FullPaymentRequest) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = network.RetrofitBuilder(context, 24).retrofit().create(api.BikeApi::class.java)
        val fields = HashMap<String, String>()
        network.WsParams.putPayload(fields, request.params, fields, network.WsParams.CHECKSUM_KEY)
        // The answer goes to onOpenRateSuccess without any check of its contents, unlike the
        // parking calls; a transport failure becomes a new empty ErrorMessage.
        val sent = network.WsParams.observeOnMain(service.openRates(fields).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            .subscribe({ (view as? app.payment2.ItemListener)?.onOpenRateSuccess(it) },
                { (view as? app.payment2.ItemListener)?.onRequestError(ErrorMessage()) })
        (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(sent)
    }


    /** The irregularity detail screen's pay button: pays with the screen's selected option and type (IrregularityNewClickListener2). */
    @Suppress("UNUSED_PARAMETER")
    fun payIrregularity(item: Any?, option: Any?, type: Any?) {
        (view as? br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity)
            ?.let { irregularity.IrregularityNewClickListener2(it, 1).onClick(null) }
    }

    /** The payment history screen's name for the view slot. */
    var state: Any?
        get() = view
        set(value) {
            // Goes through view, so it lands in first like every other view alias.
            view = value
        }

    /** The payment history (PaymentHistoryActivity); the answer goes to PaymentHistoryCallback. */
    fun fetchPaymentHistory(request: request.PaymentHistoryRequest) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        (view as? app.paymenthistory.PaymentHistoryView)?.setContainerVisible(true)
        // setContainerVisible(true) has already run through a safe cast, so a screen that is not a
        // PaymentHistoryView gets no busy state, but the request still goes out.
        val api = network.RetrofitBuilder(context, 24).retrofit().create(app.paymenthistory.PaymentHistoryApi::class.java)
        val params = HashMap<String, String>()
        network.WsParams.putPayload(params, request.map, params, network.WsParams.CHECKSUM_KEY)
        val errorRef = kotlin.jvm.internal.Ref.ObjectRef<ErrorMessage>()
        val subscriber = app.paymenthistory.PaymentHistoryCallback(this, errorRef, context)
        network.WsParams.observeOnMain(api.fetchPaymentHistory(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            .subscribe(subscriber)
        (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(subscriber)
    }

    /**
     * The ObmeRix credit purchase (ConfirmBuyCreditsClickListener), posted through PaymentApi; its
     * answer goes to ObmeRixResponseCallback (the QR wallet screen opens once the user is refreshed).
     */
    fun buyCredits(request: obmerix.ObmeRixPaymentRequest) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val fields = HashMap<String, String>()
        network.WsParams.putPayload(fields, request.map, fields, network.WsParams.CHECKSUM_KEY)
        // The error holder is preset to VehicleTimerHelper's default error for this context rather
        // than an empty ErrorMessage.
        val errorRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = app.config.VehicleTimerHelper.createDefaultError(context) }
        val callback = obmerix.ObmeRixResponseCallback(this, errorRef, context)
        // This call uses Retrofit's enqueue, not Rx, and nothing is added to the bag, so clearing
        // the disposables stops neither the call nor its callback.
        network.RetrofitBuilder(context, 24).getService(auth.PaymentApi::class.java).requestPayment(fields)
            .enqueue(object : retrofit2.Callback<br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse> {
                override fun onResponse(call: retrofit2.Call<br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse>,
                                        response: retrofit2.Response<br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse>) =
                    response.body()?.let { callback.onNext(it) } ?: callback.onError(retrofit2.HttpException(response))

                // Network failures, and errors while building the request or reading the answer,
                // arrive here and reach the same onError.
                override fun onFailure(call: retrofit2.Call<br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse>, t: Throwable) =
                    callback.onError(t)
            })
    }

    /** The login screen's credentials login (FullLoginRequest's fields): LoginResponseObserver answers. */
    fun loginUser(request: app.model.request.FullLoginRequest) = postProfile(request.map, true)

    /** The map's action message closed with a callbackToken: sends it back (callbackToken, globalid). */
    fun submit(session: app.network.SessionCredentials) = postProfile(session.values, false)
}
