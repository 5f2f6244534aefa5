package app.buyrate.listeners

import android.app.Activity
import android.content.Context
import android.util.Range
import android.util.Size
import app.messages.MessageObserver
import views.MessageView
import app.model.request.AppApiService
import app.model.request.LoginRequest
import app.model.request.PasswordRequest
import app.model.request.UserTokenRequest
import app.model.request.ValidateTokenRequest
import app.model.request.VerifyCodeRequest
import app.parking.request.ParkingApi
import app.parking.request.ParkingSessionParams
import app.parking.request.PaymentParkingParams
import app.parking.request.VehicleLocationParams
import api.callbacks.ChangePasswordCallback
import api.callbacks.LoginErrorObserver
import login.LoginInteractor
import auth.LoginView
import api.callbacks.NewPasswordCallback
import api.callbacks.NewPasswordView
import api.callbacks.TokenInteractor
import api.callbacks.TokenView
import api.callbacks.ValidateCodeObserver
import api.callbacks.ValidateTokenSubscriber
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import callback.InfoListener
import welrofen.RegisterWelroFenView
import elderlycontract.ElderlyInteractor
import elderly.ElderlyRequestObserver
import elderlycontract.ElderlyView
import requests.ElderlyRequest
import elderlyapi.ElderlyService
import network.WsParams as RequestHelper
import interactors.MessageInteractor
import messaging.MessageRequest
import messaging.MessageService
import network.RetrofitBuilder as ApiService
import retry.RetryConfig
import payment.LocationUpdateCallback
import app.ui.callback.CardFormViewModel
import app.ui.callback.TermsDialogFragment
import app.config.VehicleTimerHelper as ErrorMessages
import network.WsParams as ServiceParams
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.BlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ApiPresenter : InfoListener, t3.l_2 {

    constructor(scope: r9.F_2, onComplete: C8.b_2, consumeMessage: q0.r_2) {
        this.kind = 2
        this.target = scope
        this.context = consumeMessage
        this.view = android.support.v4.media.session.b_2.a(Int.MAX_VALUE, 6, null)
        this.queue = AtomicInteger(0)

        val job = scope.coroutineContext[r9.r0.n0] as r9.r0?
        if (job != null) {
            val handler = q0.l_2(onComplete, this)
            (job as r9.B0_2).K(false, true, r9.m0_2(handler))
        }
    }

    constructor(view: t3.c_2?, queue: PriorityBlockingQueue<*>?, context: l0.p_2?) {
        this.kind = 4
        this.target = HashMap<String, MutableList<t3.n_2>?>()
        this.context = context
        this.view = view
        this.queue = queue
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun onError(strError: ErrorMessage) {
        when (kind) {
            0 -> {
                val activity = target as LocationUpdateCallback? ?: throwUninitialized("view")
                activity.showLoading(false)
                (target as LocationUpdateCallback? ?: throwUninitialized("view")).showError(strError)
            }
            1 -> {
                val activity = target as RegisterWelroFenView? ?: throwUninitialized("view")
                activity.showProgress(false)
                (target as RegisterWelroFenView? ?: throwUninitialized("view")).showError(strError)
            }
            3 -> {
                val activity = (view as ElderlyView? ?: throwUninitialized("view")) as ElderlyActivity
                activity.showProgress(false)
                ((view as ElderlyView? ?: throwUninitialized("view")) as ElderlyActivity).showError(strError)
            }
            6 -> {
                val fragment = (view as LoginView? ?: throwUninitialized("view")) as TermsDialogFragment
                fragment.showProgress(false)
                ((view as LoginView? ?: throwUninitialized("view")) as TermsDialogFragment).showError(strError)
            }
            7 -> {
                val activity = (view as NewPasswordView? ?: throwUninitialized("view")) as NewPasswordActivity
                activity.showProgress(false)
                ((view as NewPasswordView? ?: throwUninitialized("view")) as NewPasswordActivity).showError(strError)
            }
            else -> {
                val activity = (view as TokenView? ?: throwUninitialized("view")) as CardFormViewModel
                activity.showProgress(false)
                ((view as TokenView? ?: throwUninitialized("view")) as CardFormViewModel).showError(strError)
            }
        }
    }

    override fun onResponse(response: Any) {
        val activity = (view as ElderlyView? ?: throwUninitialized("view")) as ElderlyActivity
        activity.showProgress(false)

        ((view as ElderlyView? ?: throwUninitialized("view")) as ElderlyActivity).run {
            val responseT = response as BuyCreditResponse
            responseT.data?.let {
                it.user?.let {
                    userPreferences().saveUser(it)
                }
            }

            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun buildConfig(): z.f_2 {
        var missing = if (target as Size? == null) " resolution" else ""
        if (context as x.r_2? == null) {
            missing = missing + " dynamicRange"
        }
        if (view as Range<*>? == null) {
            missing = j4.b_2.l(missing, " expectedFrameRateRange")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        } else {
            return z.f_2(target as Size?, context as x.r_2?, view as Range<*>?, queue as z.C_2?)
        }
    }

    @Synchronized
    fun holdIfInFlight(request: t3.n_2): Boolean {
        val cacheKey = request.cacheKey

        @Suppress("UNCHECKED_CAST")
        val waitingRequests = target as HashMap<String, MutableList<t3.n_2>?>
        if (waitingRequests.containsKey(cacheKey)) {
            // There is already a request in flight. Queue up.
            var stagedRequests: MutableList<t3.n_2>? = waitingRequests[cacheKey]
            if (stagedRequests == null) {
                // Start with a new list.
                stagedRequests = ArrayList()
            }
            request.addMarker("waiting-for-response")
            stagedRequests.add(request)
            waitingRequests[cacheKey] = stagedRequests
            if (t3.y_2.a) {
                t3.y_2.b(
                    "Request for cacheKey=%s is in flight, putting on hold.",
                    cacheKey
                )
            }
            return true
        } else {
            // Insert 'null' queue for this cacheKey, indicating there is now a request in flight.
            waitingRequests[cacheKey] = null
            request.setNetworkRequestCompleteListener(this)
            if (t3.y_2.a) {
                t3.y_2.b(
                    "new request, sending to network %s",
                    cacheKey
                )
            }
            return false
        }
    }

    // Offers a message to the channel and starts the consumer when no message was pending.
    fun drainChannel(message: q0.p_2) {
        val result = (view as t9.e_2).h(message)
        if (result is t9.j_2) {
            throw result.a ?: K8.d_2("Channel was closed normally")
        }
        check(result !is t9.l_2)
        val prevState = (queue as AtomicInteger).getAndIncrement()
        if (prevState == 0) {
            r9.J_2.j(target as r9.F_2, null, null, q0.m_2(this, null), 3)
        }
    }

    @Synchronized
    fun onRequestFinished(request: t3.n_2) {
        val cacheKey = request.cacheKey

        @Suppress("UNCHECKED_CAST")
        val pending = target as HashMap<String, MutableList<t3.n_2>?>
        val waitingRequests = pending.remove(cacheKey)
        if (waitingRequests != null && waitingRequests.isNotEmpty()) {
            if (t3.y_2.a) {
                t3.y_2.d(
                    "%d waiting requests for cacheKey=%s; resend to network",
                    waitingRequests.size, cacheKey
                )
            }
            val nextInLine = waitingRequests.removeAt(0)
            pending[cacheKey] = waitingRequests
            nextInLine.setNetworkRequestCompleteListener(this)
            if (view as t3.c_2? == null) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            val blockingQueue = queue as BlockingQueue<t3.n_2>? ?: return
            try {
                blockingQueue.put(nextInLine)
            } catch (e: InterruptedException) {
                t3.y_2.c(
                    "Couldn't add request to queue. %s", e.toString()
                )
                Thread.currentThread().interrupt()
                (view as t3.c_2).b()
            }

        }
    }

    fun showMessage(strError: ErrorMessage) {
        if (view as MessageView? == null) throwUninitialized("view")
        ((view as MessageView? ?: throwUninitialized("view")) as MessageActivity).showError(strError)
    }

    fun loginUser(request: UserTokenRequest) {
        ((view as LoginView? ?: throwUninitialized("view")) as TermsDialogFragment).showProgress(true)
        if (target as LoginInteractor? == null) throwUninitialized("interactor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = ErrorMessages.createAlertError()

        val aPIInterface =
            ApiService(context, 24)
                .retrofit().create(AppApiService::class.java) as AppApiService

        val stringBuilder = HashMap<String, String>()
        ServiceParams.putServiceCode("ws51", stringBuilder)
        RequestHelper.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = RequestHelper.checkNotNull(
            aPIInterface.login(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = LoginErrorObserver(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    fun changePassword(request: PasswordRequest) {
        ((view as NewPasswordView? ?: throwUninitialized("view")) as NewPasswordActivity).showProgress(true)
        if (target as RetryConfig? == null) throwUninitialized("newPasswordInteractor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = ErrorMessages.createAlertError()

        val v = ApiService(context, 24)
            .retrofit().create(AppApiService::class.java) as AppApiService

        val stringBuilder = HashMap<String, String>()
        ServiceParams.putServiceCode("ws60", stringBuilder)
        RequestHelper.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = RequestHelper.checkNotNull(
            v.changePassword(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ChangePasswordCallback(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    fun fetchElderly(request: ElderlyRequest) {
        ((view as ElderlyView? ?: throwUninitialized("view")) as ElderlyActivity).showProgress(true)
        if (target as ElderlyInteractor? == null) throwUninitialized("idosoInteractor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = ErrorMessages.createAlertError()

        val v = ApiService(context, 24)
            .retrofit().create(ElderlyService::class.java) as ElderlyService

        val stringBuilder = HashMap<String, String>()
        ServiceParams.putServiceCode("ws23", stringBuilder)
        RequestHelper.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = RequestHelper.checkNotNull(
            v.requestElderly(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ElderlyRequestObserver(this, errorObj)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    fun requestNewPassword(request: LoginRequest) {
        ((view as NewPasswordView? ?: throwUninitialized("view")) as NewPasswordActivity).showProgress(true)
        if (target as RetryConfig? == null) throwUninitialized("newPasswordInteractor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = ErrorMessages.createAlertError()

        val v = ApiService(context, 24)
            .retrofit().create(AppApiService::class.java) as AppApiService

        val stringBuilder = HashMap<String, String>()
        ServiceParams.putServiceCode("ws58", stringBuilder)
        RequestHelper.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = RequestHelper.checkNotNull(
            v.newPassword(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = NewPasswordCallback(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    fun loadDetails(response: ParkingSessionParams) {
        (target as LocationUpdateCallback? ?: throwUninitialized("view")).showLoading(true)
        if (view as ParkingInteractor? == null) throwUninitialized("interactor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = ErrorMessages.createAlertError()

        val v = ApiService(context, 24)
            .retrofit().create(ParkingApi::class.java) as ParkingApi

        val stringBuilder = HashMap<String, String>()
        ServiceParams.putServiceCode("ws64", stringBuilder)
        RequestHelper.addChecksum(stringBuilder, response.params, stringBuilder, "checksum")

        val observable = RequestHelper.checkNotNull(
            v.details(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ActivateParkingCallback(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    fun loadOptions(response: PaymentParkingParams) {
        (target as LocationUpdateCallback? ?: throwUninitialized("view")).showLoading(true)
        if (view as ParkingInteractor? == null) throwUninitialized("interactor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = ErrorMessages.createAlertError()

        val v = ApiService(context, 24)
            .retrofit().create(ParkingApi::class.java) as ParkingApi

        val stringBuilder = HashMap<String, String>()
        ServiceParams.putServiceCode("ws48", stringBuilder)
        RequestHelper.addChecksum(
            stringBuilder,
            response.params,
            stringBuilder,
            "checksum"
        )

        val observable = RequestHelper.checkNotNull(
            v.options(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ActivateParkingObserver(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    fun loadSummary(response: VehicleLocationParams) {
        (target as LocationUpdateCallback? ?: throwUninitialized("view")).showLoading(true)
        if (view as ParkingInteractor? == null) throwUninitialized("interactor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = ErrorMessages.createAlertError()

        val v = ApiService(context, 24)
            .retrofit().create(ParkingApi::class.java) as ParkingApi

        val stringBuilder = HashMap<String, String>()
        ServiceParams.putServiceCode("ws47", stringBuilder)
        RequestHelper.addChecksum(
            stringBuilder,
            response.params,
            stringBuilder,
            "checksum"
        )

        val observable = RequestHelper.checkNotNull(
            v.summary(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ParkingOptionObserver(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    fun sendMessage(request: MessageRequest) {
        if (view as MessageView? == null) throwUninitialized("view")
        if (target as MessageInteractor? == null) throwUninitialized("messageInteractor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = ErrorMessages.createAlertError()

        val v = ApiService(context, 24)
            .retrofit().create(MessageService::class.java) as MessageService

        val stringBuilder = HashMap<String, String>()
        ServiceParams.putServiceCode("ws67", stringBuilder)
        RequestHelper.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = RequestHelper.checkNotNull(
            v.send(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = MessageObserver(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    fun validateCode(request: VerifyCodeRequest) {
        ((view as NewPasswordView? ?: throwUninitialized("view")) as NewPasswordActivity).showProgress(true)
        if (target as RetryConfig? == null) throwUninitialized("newPasswordInteractor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = ErrorMessages.createAlertError()

        val v = ApiService(context, 24)
            .retrofit().create(AppApiService::class.java) as AppApiService

        val stringBuilder = HashMap<String, String>()
        ServiceParams.putServiceCode("ws59", stringBuilder)
        RequestHelper.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = RequestHelper.checkNotNull(
            v.validateCode(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ValidateCodeObserver(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    fun validateToken(request: ValidateTokenRequest) {
        ((view as TokenView? ?: throwUninitialized("view")) as CardFormViewModel).showProgress(true)
        if (target as TokenInteractor? == null) throwUninitialized("interactor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = ErrorMessages.createAlertError()

        val v = ApiService(context, 24)
            .retrofit().create(AppApiService::class.java) as AppApiService

        val stringBuilder = HashMap<String, String>()
        ServiceParams.putServiceCode("ws70", stringBuilder)
        RequestHelper.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = RequestHelper.checkNotNull(
            v.validateToken(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ValidateTokenSubscriber(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    // Same failure as reading a lateinit property that was never set.
    private fun throwUninitialized(propertyName: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $propertyName has not been initialized")

    // Selects which role this instance plays; the fields below hold different objects per role.
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var context: Any? = null
    @JvmField
    var view: Any? = null
    @JvmField
    var queue: Any? = null


    /** A presenter without a role of its own: its errors go to the token view (onError's last branch). */
    constructor() : this(5)

    /** The interactor slot of the request roles (the same field as [target]). */
    var interactor: Any?
        get() = target
        set(value) { target = value }

    /** The CompositeDisposable the request observers go into (the same field as [queue]). */
    var disposables: Any?
        get() = queue
        set(value) { queue = value }

    var compositeDisposable: CompositeDisposable
        get() = queue as CompositeDisposable
        set(value) { queue = value }
}
