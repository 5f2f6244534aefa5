/*
 * One class plays several unrelated roles, chosen by the kind value set at construction, and four
 * untyped fields hold whatever that role needs. Request roles, built from an interactor, show
 * progress on the attached view, fill a parameter map with a service code and checksum, subscribe
 * an observer on the io scheduler and keep it in a CompositeDisposable. The observers report back
 * through onError or onResponse, which hide progress and forward to the view type matching kind.
 * Kind 4 holds duplicate Volley requests by cache key until the first one finishes, kind 2
 * consumes channel messages one at a time, and buildConfig assembles a camera StreamSpec from the
 * same fields.
 */
package app.buyrate.listeners

import android.app.Activity
import android.content.Context
import android.util.Range
import android.util.Size
import app.messages.MessagePresenter
import app.messages.MessageView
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
import auth.NewPasswordView
import auth.TokenInteractor
import auth.TokenView
import api.callbacks.ValidateCodeObserver
import api.callbacks.ValidateTokenSubscriber
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OldmanResponse
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import callback.InfoListener
import welrofen.RegisterWelroFenView
import elderly.ElderlyInteractor
import elderly.ElderlyRequestObserver
import elderly.ElderlyView
import elderlyapi.ElderlyRequest
import elderlyapi.ElderlyService
import network.WsParams
import inbox.MessageInteractor
import messaging.MessageRequest
import messaging.MessageService
import network.RetrofitBuilder
import retry.RetryConfig
import app.ui.callback.CardFormViewModel
import app.ui.callback.TermsDialogFragment
import app.config.VehicleTimerHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.BlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import androidx.camera.core.DynamicRange
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.StreamSpec
import com.android.volley.CacheDispatcher
import com.android.volley.Request
import com.android.volley.ResponseDelivery
import com.android.volley.VolleyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Implements InfoListener so request observers can call back with errors and responses, and
 * Volley's NetworkRequestCompleteListener so a held request is released when the in-flight request
 * for its key completes.
 */
class ApiPresenter : InfoListener, Request.NetworkRequestCompleteListener {

    /**
     * Kind 2 role: target holds the scope the consumer runs in, context holds the suspend
     * consumer, view holds the channel and queue counts messages sent but not yet consumed. When
     * the scope's Job completes, onComplete gets the cause and the channel is closed with it, so
     * later drainChannel calls throw instead of queuing.
     */
    constructor(scope: CoroutineScope, onComplete: (Throwable?) -> Unit, consumeMessage: suspend (Any?) -> Unit) {
        this.kind = 2
        this.target = scope
        this.context = consumeMessage
        // With UNLIMITED capacity, trySend can fail only when the channel is closed, and
        // drainChannel's checks rely on that.
        this.view = Channel<Any?>(Channel.UNLIMITED)
        this.queue = AtomicInteger(0)

        // A scope without a Job gets no completion hook here, so the channel is not closed by this
        // constructor.
        val job = scope.coroutineContext[Job]
        if (job != null) {
            job.invokeOnCompletion { ex -> onComplete(ex); channel().close(ex) }
        }
    }

    /**
     * Kind 4 role: target becomes the map from cache key to held requests, view is the dispatcher
     * to quit on interrupt, and queue is the network queue that promoted requests go into. The
     * ResponseDelivery kept in context is not read by the methods of this role.
     */
    constructor(view: CacheDispatcher?, queue: PriorityBlockingQueue<*>?, context: ResponseDelivery?) {
        this.kind = 4
        this.target = HashMap<String, MutableList<Request<*>>?>()
        this.context = context
        this.view = view
        this.queue = queue
    }

    /**
     * Bare role constructor: all four fields stay null, so the request methods fail their checks
     * until the interactor, view, context and disposables are supplied.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Each branch first turns off the progress indicator of the view type that kind expects, then
     * hands the message to that view. A null view throws the lateinit-style exception, and a view
     * of another type fails with ClassCastException. Kinds without a branch of their own, such as
     * 2, 4 and 5, go to the token view.
     */
    override fun onError(strError: ErrorMessage) {
        when (kind) {
            0 -> {
                val activity = view as LocationUpdateCallback? ?: throwUninitialized("view")
                activity.showLoading(false)
                (view as LocationUpdateCallback? ?: throwUninitialized("view")).showError(strError)
            }
            1 -> {
                val activity = view as RegisterWelroFenView? ?: throwUninitialized("view")
                activity.showProgress(false)
                (view as RegisterWelroFenView? ?: throwUninitialized("view")).showError(strError)
            }
            3 -> {
                val activity = view as ElderlyView? ?: throwUninitialized("view")
                activity.setLoading(false)
                (view as ElderlyView? ?: throwUninitialized("view")).showError(strError)
            }
            6 -> {
                // Kind 6 needs the login view to be a TermsDialogFragment, because showProgress
                // and showError are called on that type.
                val fragment = (view as LoginView? ?: throwUninitialized("view")) as TermsDialogFragment
                fragment.showProgress(false)
                ((view as LoginView? ?: throwUninitialized("view")) as TermsDialogFragment).showError(strError)
            }
            7 -> {
                val activity = view as NewPasswordView? ?: throwUninitialized("view")
                activity.setProgressVisible(false)
                (view as NewPasswordView? ?: throwUninitialized("view")).showError(strError)
            }
            else -> {
                val activity = view as TokenView? ?: throwUninitialized("view")
                activity.setLoading(false)
                (view as TokenView? ?: throwUninitialized("view")).showError(strError)
            }
        }
    }

    /**
     * Hides loading first. The user is stored in the activity's preferences only when both the
     * response body and its user are non-null. In either case the activity ends with RESULT_OK.
     * Whatever kind is, the response must be an OldmanResponse and the view an ElderlyActivity.
     */
    override fun onResponse(response: Any) {
        val activity = view as ElderlyView? ?: throwUninitialized("view")
        activity.setLoading(false)

        ((view as ElderlyView? ?: throwUninitialized("view")) as ElderlyActivity).run {
            val responseT = response as OldmanResponse
            responseT.response?.let {
                it.user?.let {
                    appPreferenceHelper.saveUser(it)
                }
            }

            // The result is set before finish so the calling screen receives RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Camera role: target is the resolution, context the dynamic range, view the expected
     * frame-rate range and queue optional implementation options. All missing required fields go
     * into one message. For example, with only target set, the error reads "Missing required
     * properties: dynamicRange expectedFrameRateRange".
     */
    fun buildConfig(): StreamSpec {
        var missing = if (target as Size? == null) " resolution" else ""
        if (context as DynamicRange? == null) {
            missing = missing + " dynamicRange"
        }
        if (view as Range<*>? == null) {
            missing = missing + " expectedFrameRateRange"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        } else {
            // queue is not required and may be null when passed as the config.
            return StreamSpec(target as Size?, context as DynamicRange?, view as Range<*>?, queue as Config?)
        }
    }

    /**
     * Kind 4 gate, synchronized on this instance together with onRequestFinished so map reads and
     * updates never interleave. A key present in the map means a request for it is on the network:
     * the new request joins that key's list, and true tells the caller not to send it. Example:
     * three requests for key K arrive; the first returns false, and the second and third return
     * true and wait in K's list.
     */
    @Synchronized
    fun holdIfInFlight(request: Request<*>): Boolean {
        val cacheKey = request.cacheKey

        @Suppress("UNCHECKED_CAST")
        val waitingRequests = target as HashMap<String, MutableList<Request<*>>?>
        if (waitingRequests.containsKey(cacheKey)) {
            // There is already a request in flight. Queue up.
            var stagedRequests: MutableList<Request<*>>? = waitingRequests[cacheKey]
            // The first in-flight request stores null as its marker, so the first waiter for that
            // key creates the list.
            if (stagedRequests == null) {
                // Start with a new list.
                stagedRequests = ArrayList()
            }
            request.addMarker("waiting-for-response")
            stagedRequests.add(request)
            waitingRequests[cacheKey] = stagedRequests
            if (VolleyLog.DEBUG) {
                VolleyLog.v(
                    "Request for cacheKey=%s is in flight, putting on hold.",
                    cacheKey
                )
            }
            return true
        } else {
            // Insert 'null' queue for this cacheKey, indicating there is now a request in flight.
            waitingRequests[cacheKey] = null
            // Registering here is what makes onRequestFinished run for this key; without it the
            // waiters would never be released.
            request.setNetworkRequestCompleteListener(this)
            if (VolleyLog.DEBUG) {
                VolleyLog.v(
                    "new request, sending to network %s",
                    cacheKey
                )
            }
            return false
        }
    }

    // Offers a message to the channel and starts the consumer when no message was pending.
    fun drainChannel(message: Any?) {
        // When the channel is closed, the close cause, such as the scope's failure, is rethrown; a
        // channel closed without a cause gives ClosedSendChannelException.
        val result = channel().trySend(message)
        if (result.isClosed) {
            throw result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
        }
        check(result.isSuccess)
        // Only the caller that raises the count from 0 launches a consumer, so at most one
        // consumer runs and messages are handled in send order. Example: sends A, B and C in quick
        // succession see previous values 0, 1 and 2. Only A's call launches, and the loop receives
        // three times, with the count going 3, 2, 1, 0 before it exits.
        val prevState = (queue as AtomicInteger).getAndIncrement()
        if (prevState == 0) {
            // The consumer takes the messages in order until none is left.
            (target as CoroutineScope).launch {
                @Suppress("UNCHECKED_CAST")
                val consumeMessage = context as suspend (Any?) -> Unit
                // The decrement runs after each message is consumed. When it reaches 0 the loop
                // ends, and the next send sees 0 and launches a new consumer.
                do {
                    // Once the scope is cancelled, this ends the loop with a cancellation
                    // exception instead of waiting on receive.
                    ensureActive()
                    consumeMessage(channel().receive())
                } while ((queue as AtomicInteger).decrementAndGet() != 0)
            }
        }
    }

    /**
     * Valid only for kind 2, where view holds the channel.
     */
    @Suppress("UNCHECKED_CAST")
    private fun channel(): Channel<Any?> = view as Channel<Any?>

    /**
     * Volley calls this when the in-flight request for a key completes. Removing the key ends its
     * in-flight state. If requests were waiting, the first is promoted: the rest are stored back
     * under the key, so the key stays in flight even with an empty list. The promoted request is
     * registered for its own completion and put on the network queue. A null or empty list leaves
     * the key absent, so the next request for it goes straight out.
     */
    @Synchronized
    fun onRequestFinished(request: Request<*>) {
        val cacheKey = request.cacheKey

        @Suppress("UNCHECKED_CAST")
        val pending = target as HashMap<String, MutableList<Request<*>>?>
        val waitingRequests = pending.remove(cacheKey)
        if (waitingRequests != null && waitingRequests.isNotEmpty()) {
            if (VolleyLog.DEBUG) {
                VolleyLog.d(
                    "%d waiting requests for cacheKey=%s; resend to network",
                    waitingRequests.size, cacheKey
                )
            }
            // Example: with waiters [B, C] for K, B is sent and K maps to [C]. When B finishes, C
            // is sent and K maps to []. When C finishes, K is removed.
            val nextInLine = waitingRequests.removeAt(0)
            pending[cacheKey] = waitingRequests
            nextInLine.setNetworkRequestCompleteListener(this)
            // Promotion needs both the dispatcher and the queue: the queue to send the request,
            // and the dispatcher to quit if the put is interrupted.
            if (view as CacheDispatcher? == null) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            val blockingQueue = queue as BlockingQueue<Request<*>>? ?: return
            try {
                // put waits for space if the queue is bounded. On interrupt, the thread's
                // interrupted flag is restored and the dispatcher is told to quit.
                blockingQueue.put(nextInLine)
            } catch (e: InterruptedException) {
                VolleyLog.e(
                    "Couldn't add request to queue. %s", e.toString()
                )
                Thread.currentThread().interrupt()
                (view as CacheDispatcher).quit()
            }

        }
    }

    /**
     * The null test throws before the cast, so a missing view reports the same failure as an unset
     * lateinit property.
     */
    fun showMessage(strError: ErrorMessage) {
        if (view as MessageView? == null) throwUninitialized("view")
        (view as MessageView? ?: throwUninitialized("view")).showErrorMessage(strError)
    }

    /**
     * Pattern shared by the request methods below: show progress on the role's view, and check
     * that the interactor slot is set (its value is not used otherwise). Then build the API from
     * the context, put the service code into the map, call WsParams.addChecksum with the request's
     * map and the key "checksum", subscribe on io, and keep the observer in the
     * CompositeDisposable held in queue.
     */
    fun loginUser(request: UserTokenRequest) {
        ((view as LoginView? ?: throwUninitialized("view")) as TermsDialogFragment).showProgress(true)
        if (target as LoginInteractor? == null) throwUninitialized("interactor")
        val context = context as Context? ?: throwUninitialized("context")

        // Here the default error goes into a Ref holder for the observer; some of the methods
        // below pass the ErrorMessage itself.
        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = VehicleTimerHelper.createAlertError()

        val aPIInterface =
            RetrofitBuilder(context, 24)
                .retrofit().create(AppApiService::class.java) as AppApiService

        val stringBuilder = HashMap<String, String>()
        WsParams.putServiceCode("ws51", stringBuilder)
        WsParams.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        // Subscribing on the io scheduler runs the network call off the calling thread.
        val observable = WsParams.checkNotNull(
            aPIInterface.login(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        // Adding the observer to the CompositeDisposable lets disposing that container cancel the
        // pending call. This requires queue to hold a CompositeDisposable, as the interactor
        // constructor sets up.
        val observer = LoginErrorObserver(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    /**
     * Same request pattern for the new-password role (kind 7), with a RetryConfig in the
     * interactor slot.
     */
    fun changePassword(request: PasswordRequest) {
        (view as NewPasswordView? ?: throwUninitialized("view")).setProgressVisible(true)
        if (target as RetryConfig? == null) throwUninitialized("newPasswordInteractor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = VehicleTimerHelper.createAlertError()

        val v = RetrofitBuilder(context, 24)
            .retrofit().create(AppApiService::class.java) as AppApiService

        val stringBuilder = HashMap<String, String>()
        WsParams.putServiceCode("ws60", stringBuilder)
        WsParams.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = WsParams.checkNotNull(
            v.changePassword(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ChangePasswordCallback(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    /**
     * Elderly role (kind 3). Its observer receives only the presenter and the error holder,
     * without a context.
     */
    fun fetchElderly(request: ElderlyRequest) {
        (view as ElderlyView? ?: throwUninitialized("view")).setLoading(true)
        if (target as ElderlyInteractor? == null) throwUninitialized("idosoInteractor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = VehicleTimerHelper.createAlertError()

        val v = RetrofitBuilder(context, 24)
            .retrofit().create(ElderlyService::class.java) as ElderlyService

        val stringBuilder = HashMap<String, String>()
        WsParams.putServiceCode("ws23", stringBuilder)
        WsParams.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = WsParams.checkNotNull(
            v.requestElderly(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ElderlyRequestObserver(this, errorObj)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    /**
     * Shows progress on the same NewPasswordView as changePassword and validateCode, and uses the
     * same RetryConfig check.
     */
    fun requestNewPassword(request: LoginRequest) {
        (view as NewPasswordView? ?: throwUninitialized("view")).setProgressVisible(true)
        if (target as RetryConfig? == null) throwUninitialized("newPasswordInteractor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = VehicleTimerHelper.createAlertError()

        val v = RetrofitBuilder(context, 24)
            .retrofit().create(AppApiService::class.java) as AppApiService

        val stringBuilder = HashMap<String, String>()
        WsParams.putServiceCode("ws58", stringBuilder)
        WsParams.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = WsParams.checkNotNull(
            v.newPassword(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = NewPasswordCallback(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    /**
     * Parking role (kind 0): progress goes through LocationUpdateCallback, the view type that
     * onError's kind 0 branch expects. The request's params, not a map, are passed to addChecksum.
     */
    fun loadDetails(response: ParkingSessionParams) {
        (view as LocationUpdateCallback? ?: throwUninitialized("view")).showLoading(true)
        if (target as ParkingInteractor? == null) throwUninitialized("interactor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = VehicleTimerHelper.createAlertError()

        val v = RetrofitBuilder(context, 24)
            .retrofit().create(ParkingApi::class.java) as ParkingApi

        val stringBuilder = HashMap<String, String>()
        WsParams.putServiceCode("ws64", stringBuilder)
        WsParams.addChecksum(stringBuilder, response.params, stringBuilder, "checksum")

        val observable = WsParams.checkNotNull(
            v.details(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ActivateParkingCallback(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    /**
     * Same parking pattern as loadDetails, with a different service code and with
     * ActivateParkingObserver as the observer.
     */
    fun loadOptions(response: PaymentParkingParams) {
        (view as LocationUpdateCallback? ?: throwUninitialized("view")).showLoading(true)
        if (target as ParkingInteractor? == null) throwUninitialized("interactor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = VehicleTimerHelper.createAlertError()

        val v = RetrofitBuilder(context, 24)
            .retrofit().create(ParkingApi::class.java) as ParkingApi

        val stringBuilder = HashMap<String, String>()
        WsParams.putServiceCode("ws48", stringBuilder)
        WsParams.addChecksum(
            stringBuilder,
            response.params,
            stringBuilder,
            "checksum"
        )

        val observable = WsParams.checkNotNull(
            v.options(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ActivateParkingObserver(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    /**
     * Same parking pattern again, with ParkingOptionObserver receiving the result.
     */
    fun loadSummary(response: VehicleLocationParams) {
        (view as LocationUpdateCallback? ?: throwUninitialized("view")).showLoading(true)
        if (target as ParkingInteractor? == null) throwUninitialized("interactor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = VehicleTimerHelper.createAlertError()

        val v = RetrofitBuilder(context, 24)
            .retrofit().create(ParkingApi::class.java) as ParkingApi

        val stringBuilder = HashMap<String, String>()
        WsParams.putServiceCode("ws47", stringBuilder)
        WsParams.addChecksum(
            stringBuilder,
            response.params,
            stringBuilder,
            "checksum"
        )

        val observable = WsParams.checkNotNull(
            v.summary(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ParkingOptionObserver(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    /**
     * Unlike the others, this shows no progress indicator; it only checks that the message view is
     * attached before sending.
     */
    fun sendMessage(request: MessageRequest) {
        if (view as MessageView? == null) throwUninitialized("view")
        if (target as MessageInteractor? == null) throwUninitialized("messageInteractor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = VehicleTimerHelper.createAlertError()

        val v = RetrofitBuilder(context, 24)
            .retrofit().create(MessageService::class.java) as MessageService

        val stringBuilder = HashMap<String, String>()
        WsParams.putServiceCode("ws67", stringBuilder)
        WsParams.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = WsParams.checkNotNull(
            v.send(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = MessagePresenter(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    /**
     * New-password role again: the code check uses the NewPasswordView progress and the
     * RetryConfig check.
     */
    fun validateCode(request: VerifyCodeRequest) {
        (view as NewPasswordView? ?: throwUninitialized("view")).setProgressVisible(true)
        if (target as RetryConfig? == null) throwUninitialized("newPasswordInteractor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = VehicleTimerHelper.createAlertError()

        val v = RetrofitBuilder(context, 24)
            .retrofit().create(AppApiService::class.java) as AppApiService

        val stringBuilder = HashMap<String, String>()
        WsParams.putServiceCode("ws59", stringBuilder)
        WsParams.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = WsParams.checkNotNull(
            v.validateCode(stringBuilder).subscribeOn(Schedulers.io()),
            "observeOn(...)"
        )

        val observer = ValidateCodeObserver(this, errorObj, context)
        observable.subscribe(observer)
        (queue as CompositeDisposable).add(observer)
    }

    /**
     * Token role: progress shows on TokenView, the same view that onError's default branch reports
     * to.
     */
    fun validateToken(request: ValidateTokenRequest) {
        (view as TokenView? ?: throwUninitialized("view")).setLoading(true)
        if (target as TokenInteractor? == null) throwUninitialized("interactor")
        val context = context as Context? ?: throwUninitialized("context")

        val errorObj = Ref.ObjectRef<ErrorMessage>()
        errorObj.element = VehicleTimerHelper.createAlertError()

        val v = RetrofitBuilder(context, 24)
            .retrofit().create(AppApiService::class.java) as AppApiService

        val stringBuilder = HashMap<String, String>()
        WsParams.putServiceCode("ws70", stringBuilder)
        WsParams.addChecksum(stringBuilder, request.map, stringBuilder, "checksum")

        val observable = WsParams.checkNotNull(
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
    /**
     * Kind 2: the coroutine scope. Kind 4: the cache-key map. Request roles: the interactor.
     * Camera: the resolution.
     */
    @JvmField
    var target: Any? = null
    /**
     * Kind 2: the suspend consumer. Kind 4: the ResponseDelivery. Request roles: the Context that
     * RetrofitBuilder is built with. Camera: the dynamic range.
     */
    @JvmField
    var context: Any? = null
    /**
     * Kind 2: the channel. Kind 4: the CacheDispatcher. Request roles: the attached screen.
     * Camera: the frame-rate range.
     */
    @JvmField
    var view: Any? = null
    /**
     * Kind 2: the AtomicInteger count of pending messages. Kind 4: the network queue. Request
     * roles: the CompositeDisposable. Camera: the optional Config.
     */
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

    /**
     * Typed view of queue. Reading it fails when queue is null or holds another type, as it does
     * in kinds 2 and 4.
     */
    var compositeDisposable: CompositeDisposable
        get() = queue as CompositeDisposable
        set(value) { queue = value }

    /**
     * A request role's presenter from its interactor (the screens' `ApiPresenter(ElderlyInteractor())`,
     * `ApiPresenter(MessageInteractor())`): the interactor sets the role, that is onError's branch.
     */
    constructor(interactor: Any) : this(
        when (interactor) {
            is ParkingInteractor -> 0
            is ElderlyInteractor -> 3
            is RetryConfig -> 7
            is LoginInteractor -> 6
            else -> 5
        }
    ) {
        // kind is chosen by the when before this body runs, and the first matching type wins. Each
        // request method tests target as its own interactor type, so an interactor of another type
        // throws ClassCastException in that check.
        target = interactor
        // Each presenter built from an interactor gets its own CompositeDisposable, which the
        // request methods cast queue to.
        queue = CompositeDisposable()
    }

    /** Attaches the screen this presenter reports to; returns this presenter for chaining. */
    fun setView(view: Any): ApiPresenter {
        // No type check happens here, so a view of the wrong type shows up as ClassCastException
        // on the first progress or error call.
        this.view = view
        return this
    }

    /** Sets the context the requests are built with; returns this presenter for chaining. */
    fun setContext(context: Context): ApiPresenter {
        // Must be set before any request, because each request builds its Retrofit client from
        // this context.
        this.context = context
        return this
    }

    // The parking requests under the names the zone purchase screens call.

    /** Activates parking with the chosen payment (ws48). */
    fun activateParking(request: PaymentParkingParams) = loadOptions(request)

    /** Activates parking in the sector picked on the map (ws64). */
    fun activateParking(request: ParkingSessionParams) = loadDetails(request)

    /** Asks for the parking (payment) options of the vehicle at its location (ws47). */
    fun requestParkingOptions(request: VehicleLocationParams) = loadSummary(request)

    /** The new password screen's send (ClickDispatchListener): the same request as changePassword. */
    fun submit(request: PasswordRequest) = changePassword(request)
    /** The CPF the card billet screen typed (empty: the stored CPF is used). */
    var cpfInput: String = ""
}
