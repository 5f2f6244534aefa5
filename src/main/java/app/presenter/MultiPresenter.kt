/*
 * Backs many screens with one class whose integer kind decides what its four untyped slots hold
 * and which view its callbacks drive. Each request method takes its view from a slot and turns
 * loading on, requires the interactor slot, takes the Context, builds a WsParams map, runs the
 * Retrofit call on SchedulerProvider.io and hands it to an observer that also joins the kind's
 * CompositeDisposable. Observers answer through showError, handleResponse and the on/show
 * callbacks, which switch on kind. The slots also serve a weighted BaseUrl picker, a
 * RolloutAssignment builder, constraint trackers and view bindings, and must be filled before use.
 */
package app.presenter

import android.content.Context
import android.os.SystemClock
import android.util.Pair
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import network.RetrofitBuilder
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.RootResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import callbacks.ResponseListener
import kotlin.collections.List
import com.google.common.collect.Iterables
import com.google.android.material.tabs.TabLayout
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.constraints.trackers.BatteryChargingTracker
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.NetworkStateTracker
import androidx.work.impl.constraints.trackers.StorageNotLowTracker
import config.AppFlags
import confirmation.ConfirmationInteractor
import confirmation.ConfirmationObserver
import confirmation.ConfirmationView
import confirmationapi.ConfirmationRequest
import confirmationapi.ConfirmationService
import debit.DebitInteractor
import app.buycredits.DebitResponseObserver
import app.buycredits.AltDebitResponseObserver
import debit.DebitSummaryInteractor
import debit.DebitSummaryView
import debit.DebitView
import debitsummaryapi.DebitSummaryRequest
import debitsummaryapi.DebitSummaryService
import dialogs.ErrorDialog
import io.reactivex.disposables.CompositeDisposable
import enums.MapFilter
import enums.VehicleType
import history.HistoryInteractor
import history.HistoryObserver
import app.history.HistoryCallback
import historyapi.HistoryDetailRequest
import historyapi.HistoryEntriesRequest
import historyapi.HistoryReloadRequest
import historyapi.HistoryRequest
import historyapi.HistoryService
import historyapi.HistorySummaryRequest
import inquiry.InquiryView
import inquiryapi.InquiryRequest
import inquiryapi.InquiryService
import inquirydomain.InquiryInteractor
import com.google.maps.android.collections.MarkerManager.Collection as MarkerGroup
import network.DialogFactory
import app.config.VehicleTimerHelper
import network.WsParams
import operators.PromotionalCodeInteractor
import app.prefs.PreferenceStore
import promocode.PromotionalCodeDialogAction
import promocode.PromotionalCodeObserver
import app.forms.SessionView
import app.sms.RegisterInteractor
import api.callbacks.ProfileView
import registerapi.AddressRequest
import registerapi.RegisterService
import registerapi.SmsCodeRequest
import registersms.RefConsumer
import app.sms.ZipcodeCallback
import sms.SmsInteractor
import app.sms.RegisterSmsCallback
import sms.BikeStationTabFragment
import cache.CardCache
import rollouts.RolloutAssignment
import report.RolloutVariant
import androidx.viewbinding.ViewBindings
import schedulers.SchedulerProvider
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl
import app.ui.callbacks.DorleMexErrorCallback
import app.ui.callbacks.NoDocumentErrorCallback
import selfieapi.SelfieRequest
import selfieapi.SelfieService
import selfieapi.SelfieValidationRequest
import selfieapi.SelfieValidationService
import interactors.CombateAFraudeInteractor
import services.DebitPaymentRequest
import services.DebitRequest
import services.DebitService
import services.PromotionalCodeRequest
import services.PromotionalCodeService
import services.StatementService
import io.reactivex.Observable
import statement.StatementView
import statementapi.StatementRequest
import statementdomain.StatementInteractor
import app.cytador.StationViewDisplayObserver
import station.StationInteractor
import app.cytador.StationPresenterObserver
import app.cytador.StationViewObserver
import app.cytador.CytaDorView
import stationapi.StationDetailRequest
import stationapi.StationRequest
import stationapi.StationService
import stationcalls.StationCalls
import vehicleapi.VehicleListRequest
import vehicleapi.VehicleService
import vehicleapi.VehicleUpdateRequest
import app.map.VehicleLoginObserver
import vehiclemap.VehicleMapInteractor
import vehiclemap.VehicleMapView
import app.map.ErrorMessageObserver
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Random
import kotlin.jvm.internal.Ref

/**
 * Implements ResponseListener through showError and handleResponse, which observers call with a
 * failure or a parsed response. Both switch on kind, so an instance answers only for the kinds
 * those methods list, and handleResponse treats every kind but 2 as the history screen.
 */
class MultiPresenter : ResponseListener {

    /**
     * Fixed at construction and never reassigned. It selects branches in showError,
     * handleResponse, setView and showResult, and the slot indexes behind view, context and
     * disposables. Values used here: 0 for the tracker singleton, 13 for the compact-map holder,
     * 19, 20, 21 and 23 for bindings, and 1, 2, 3, 4, 5, 10, 12, 22, 26, 27, 28 and 29 for screen
     * views.
     */
    val kind: Int
    /**
     * First slot. By kind it holds the Context for kinds 1, 22, 27, 28 and 29, the interactor for
     * kinds 2 to 5, and the CompositeDisposable for kinds 10, 12 and 26. For the picker it is an
     * expiry map keyed by serviceLocation, and for the builder the RolloutVariant. The singleton
     * keeps a battery charging tracker here, and the bindings of kinds 19, 20 and 21 keep their
     * root view here.
     */
    var primaryDependency: Any? = null
    /**
     * Second slot. It holds the view for kinds 5, 10, 12 and 26, the Context for kinds 2, 3 and 4,
     * and the disposable bag for kinds 1, 22, 27, 28 and 29. For the picker it is the
     * priority-keyed expiry map, and for the builder the parameter key.
     */
    var secondaryDependency: Any? = null
    /**
     * Third slot. It holds the view for kinds 1, 3, 4, 22, 27, 28 and 29, the Context for kinds 5,
     * 10, 12 and 26, and the TaskContainer for kind 2. For the picker it is the cache of earlier
     * picks, and for the builder the parameter value. setView writes here for every kind except
     * 10.
     */
    var viewOrContext: Any? = null
    /**
     * Fourth slot. It holds the interactor for most screen kinds, the SessionView for kind 2 and
     * the disposable bag for kinds 3, 4 and 5. For the picker it is the Random, and for the
     * builder the template version, a Long. Most request methods only test it for null; the
     * history requests pass it on to HistoryObserver.
     */
    var interactor: Any? = null

    /** The root view when this instance is a view binding. */
    lateinit var root: View

    /**
     * Sets the kind alone and leaves every slot null. getInstance uses it with kind 0 and fills
     * the slots itself. A screen built this way must fill its view, context, interactor and
     * disposable slots before its first request, or the request throws notInitialized's
     * UninitializedPropertyAccessException or fails a cast.
     */
    constructor(
        kind: Int,
        flag: Boolean
    ) {
        this.kind = kind
    }

    /** The selfie screen's presenter (DorleMexActivity): kind 5, its requests kept in [interactor]. */
    constructor() : this(5, false) {
        // Only the disposable bag is made here. The view (secondaryDependency) and context
        // (viewOrContext) still have to be set before sendSelfie or validateSelfie, for example
        // through the view and context properties, which map kind 5 to those slots. The interactor
        // check reads primaryDependency.
        interactor = CompositeDisposable()
    }

    /**
     * Stores a view binding: root takes the group, and the four children fill the slots in
     * argument order, so the TextView lands in interactor. inflate uses it for kind 23, so the
     * accept button sits in primaryDependency and the description text in interactor.
     */
    constructor(
        group: ViewGroup,
        view: View,
        view1: View,
        view2: View,
        view3: TextView,
        kind: Int
    ) {
        this.kind = kind
        this.root = group
        this.primaryDependency = view
        this.secondaryDependency = view1
        this.viewOrContext = view2
        this.interactor = view3
    }

    /**
     * Fills all four slots in argument order with no type checks. The caller must match the layout
     * the kind's methods cast; kind 10, for example, expects a CompositeDisposable,
     * HistoryCallback, Context and HistoryInteractor in that order. root stays unset unless the
     * caller assigns it, as inflateBinding and the purchase history inflate do.
     */
    constructor(
        o1: Any?,
        o2: Any?,
        o3: Any?,
        o5: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.primaryDependency = o1
        this.secondaryDependency = o2
        this.viewOrContext = o3
        this.interactor = o5
    }

    /**
     * Fixes kind 19 and stores the layout, image button, tab layout and text view in the four
     * slots in that order. root is not assigned here, so reading it on this instance throws
     * UninitializedPropertyAccessException until something sets it.
     */
    constructor(
        b1: ConstraintLayout,
        pager: ViewPager,
        c: ImageButton,
        d1: TabLayout,
        e: TextView
    ) {
        this.kind = 19
        this.primaryDependency = b1
        this.secondaryDependency = c
        this.viewOrContext = d1
        this.interactor = e
    }

    /**
     * The kind selects which slots hold what. 13 uses compact maps, and any
     * other kind three HashMaps plus a Random, the layout pickWeightedItem and
     * filterUnexpiredItems expect.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 13 gets androidx ArrayMap, SparseArray and LongSparseArray containers. The
            // picker and filterUnexpiredItems cast these slots to HashMap and Random, so they
            // throw ClassCastException on a kind 13 instance.
            13 -> {
                this.primaryDependency = ArrayMap<Any?, Any?>()
                this.secondaryDependency = SparseArray<Any?>()
                this.viewOrContext = LongSparseArray<Any?>()
                this.interactor = ArrayMap<Any?, Any?>()
            }
            else -> {
                // Slot layout for the picker. primaryDependency maps a serviceLocation to the time
                // its exclusion lapses, and secondaryDependency maps a priority the same way, both
                // in SystemClock.elapsedRealtime milliseconds. viewOrContext caches one pick per
                // group of equally ranked options, and interactor is the Random that draws.
                val random = Random()
                this.viewOrContext = HashMap<Any?, Any?>()
                this.interactor = random
                this.primaryDependency = HashMap<Any?, Any?>()
                this.secondaryDependency = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 26 layout: view in secondaryDependency, context in viewOrContext, disposables in
     * primaryDependency. Unlike the other requests it takes its stream from
     * StationCalls.fetchStations instead of building a Retrofit service here. reloadStations takes
     * the same stream but answers through StationViewObserver.
     */
    fun loadStations(response: StationRequest) {
        val view = secondaryDependency as CytaDorView? ?: throw notInitialized("view")
        view.showLoading(true)
        if ((interactor as StationInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        // The default message goes into a Ref.ObjectRef rather than a plain value, so this method
        // and the observer share one mutable cell, which the observer receives as it is.
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val stream = StationCalls.fetchStations(context, response)
        val observer = StationPresenterObserver(this, ref, context)
        // Subscribing starts the request. Adding the observer, a Disposable, to the bag lets a
        // later clear or dispose of that CompositeDisposable cancel it. The cast below throws if
        // primaryDependency does not hold a CompositeDisposable.
        stream.subscribe(observer)
        (primaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Kind 27 layout: view in viewOrContext, context in primaryDependency, disposables in
     * secondaryDependency; showError and showResult read the same view slot for kind 27. The
     * answer goes to ConfirmationObserver, the observer class that sendInquiry, loadStatement and
     * sendConfirmation also use.
     */
    fun loadDebitSummary(response: DebitSummaryRequest) {
        val view = viewOrContext as DebitSummaryView? ?: throw notInitialized("view")
        view.showLoading(true)
        if ((interactor as DebitSummaryInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = primaryDependency as Context? ?: throw notInitialized("context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        // A fresh RetrofitBuilder and service proxy are made from the given Context on every call;
        // nothing is kept between requests.
        val service = RetrofitBuilder(context, 24).retrofit().create(DebitSummaryService::class.java)
        val params = HashMap<String, String>()
        // The map is filled before the call is created: putCode records the operation code, then
        // putPayload adds the request's payload to the same map, with "checksum" as its last
        // argument. Apart from loadStations, reloadStations and deleteAccount, each request method
        // repeats these two steps with its own code.
        WsParams.putCode("ws36", params)
        WsParams.putPayload(params, response.payload, params, "checksum")
        // subscribeOn runs the network call on SchedulerProvider.io, and WsParams.observeOnMain
        // wraps that stream before the observer subscribes to it.
        val stream = WsParams.observeOnMain(service.callWs36(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = ConfirmationObserver(this, ref, context)
        stream.subscribe(observer)
        (secondaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Kind 2 layout: the view sits in interactor, cast to PromotionalCodeActivity; the
     * PromotionalCodeInteractor sits in primaryDependency and the Context in secondaryDependency.
     * viewOrContext holds a tasks.TaskContainer, not a CompositeDisposable. The observer gets the
     * plain default message, not a Ref. handleResponse and showError each have a kind 2 branch for
     * this screen.
     */
    fun applyPromotionalCode(request: PromotionalCodeRequest) {
        val view = interactor as SessionView? ?: throw notInitialized("view")
        (view as PromotionalCodeActivity).setLoading(true)
        if ((primaryDependency as PromotionalCodeInteractor?) == null) {
            throw notInitialized("promotionalCodeInteractor")
        }
        val context = secondaryDependency as Context? ?: throw notInitialized("context")
        val message = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(PromotionalCodeService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws45", params)
        WsParams.putPayload(params, request.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs45(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = PromotionalCodeObserver(this, message)
        stream.subscribe(observer)
        (viewOrContext as tasks.TaskContainer).add(observer)
    }

    /**
     * Kind 5 layout: view in secondaryDependency, interactor in primaryDependency, context in
     * viewOrContext. Disposables go to interactor, the bag the no-argument constructor creates.
     * validateSelfie shares this layout and differs only in operation code, service and observer.
     */
    fun sendSelfie(request: SelfieRequest) {
        val view = secondaryDependency as DorleMexActivity? ?: throw notInitialized("view")
        (view as DorleMexActivity).setLoadingVisible(true)
        if ((primaryDependency as CombateAFraudeInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        val message = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(SelfieService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws65", params)
        WsParams.putPayload(params, request.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs65(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = DorleMexErrorCallback(this, message, context)
        stream.subscribe(observer)
        (interactor as CompositeDisposable).add(observer)
    }

    /**
     * Kind 28 layout: view in viewOrContext, context in primaryDependency, disposables in
     * secondaryDependency. payDebits uses the same slots and service class, with another operation
     * code and AltDebitResponseObserver in place of DebitResponseObserver. onDebitResponse and
     * showError's kind 28 branch read the same view slot.
     */
    fun loadDebits(response: DebitRequest) {
        val view = viewOrContext as DebitView? ?: throw notInitialized("view")
        view.showLoading(true)
        if ((interactor as DebitInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = primaryDependency as Context? ?: throw notInitialized("context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(DebitService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws25", params)
        WsParams.putPayload(params, response.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs25(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = DebitResponseObserver(this, ref)
        stream.subscribe(observer)
        (secondaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Builds DebitService afresh, as loadDebits does, but calls callWs42 with the payment
     * request's payload.
     */
    fun payDebits(response: DebitPaymentRequest) {
        val view = viewOrContext as DebitView? ?: throw notInitialized("view")
        view.showLoading(true)
        if ((interactor as DebitInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = primaryDependency as Context? ?: throw notInitialized("context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(DebitService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws42", params)
        WsParams.putPayload(params, response.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs42(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = AltDebitResponseObserver(this, ref)
        stream.subscribe(observer)
        (secondaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Kind 22 uses the same layout as kind 28: view in viewOrContext, context in
     * primaryDependency, disposables in secondaryDependency. The answer goes to
     * ConfirmationObserver with a plain message, where loadDebitSummary and sendConfirmation pass
     * a Ref.
     */
    fun sendInquiry(response: InquiryRequest) {
        val view = viewOrContext as InquiryView? ?: throw notInitialized("view")
        (view as InquiryView).showLoading(true)
        if ((interactor as InquiryInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = primaryDependency as Context? ?: throw notInitialized("context")
        val message = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(InquiryService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws71", params)
        WsParams.putPayload(params, response.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs71(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = ConfirmationObserver(this, message, context)
        stream.subscribe(observer)
        (secondaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Kind 12 layout: view in secondaryDependency, context in viewOrContext, disposables in
     * primaryDependency. VehicleLoginObserver takes the answer. handleVehicleResponse, which
     * stores the vehicles and rebuilds the list through buildVehicleList, reads the same view
     * slot.
     */
    fun loadVehicleList(request: VehicleListRequest) {
        val view = secondaryDependency as VehicleMapView? ?: throw notInitialized("view")
        (view as VehicleMapView).showLoading(true)
        if ((interactor as VehicleMapInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(VehicleService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws14", params)
        WsParams.putPayload(params, request.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs14(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = VehicleLoginObserver(this, ref)
        stream.subscribe(observer)
        (primaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Statement screens use the default slot layout: view in viewOrContext, context in
     * primaryDependency, disposables in secondaryDependency. The else branches of showError and
     * setView are the ones that match it.
     */
    fun loadStatement(response: StatementRequest) {
        val view = viewOrContext as StatementView? ?: throw notInitialized("view")
        view.showLoading(true)
        if ((interactor as StatementInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = primaryDependency as Context? ?: throw notInitialized("context")
        val message = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(StatementService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws43", params)
        WsParams.putPayload(params, response.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs43(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = ConfirmationObserver(this, message, context)
        stream.subscribe(observer)
        (secondaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Kind 10 layout: view in secondaryDependency, context in viewOrContext, disposables in
     * primaryDependency, HistoryInteractor in interactor. The interactor itself goes to
     * HistoryObserver along with the context and the message cell. The other four history requests
     * differ only in request type, operation code and service method, and reloadHistory sends this
     * same code.
     */
    fun loadHistory(historyRequest: HistoryRequest) {
        val view = secondaryDependency as HistoryCallback? ?: throw notInitialized("view")
        view.showLoading(true)
        val historyInteractor = requireHistoryInteractor()
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        val interactorImpl = historyInteractor as HistoryInteractor
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(HistoryService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws35", params)
        WsParams.putPayload(params, historyRequest.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs35(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = HistoryObserver(this, interactorImpl, context, ref)
        stream.subscribe(observer)
        (primaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Same path as loadHistory with HistoryDetailRequest and operation code "ws33".
     * requestHistoryDetail wraps the wallet's HistoryRequest payload into it.
     */
    fun loadHistoryDetail(historyRequest: HistoryDetailRequest) {
        val view = secondaryDependency as HistoryCallback? ?: throw notInitialized("view")
        view.showLoading(true)
        val historyInteractor = requireHistoryInteractor()
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        val interactorImpl = historyInteractor as HistoryInteractor
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(HistoryService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws33", params)
        WsParams.putPayload(params, historyRequest.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs33(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = HistoryObserver(this, interactorImpl, context, ref)
        stream.subscribe(observer)
        (primaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Same path as loadHistory with HistoryEntriesRequest and operation code "ws7";
     * requestHistoryPage reaches it.
     */
    fun loadHistoryEntries(historyRequest: HistoryEntriesRequest) {
        val view = secondaryDependency as HistoryCallback? ?: throw notInitialized("view")
        view.showLoading(true)
        val historyInteractor = requireHistoryInteractor()
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        val interactorImpl = historyInteractor as HistoryInteractor
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(HistoryService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws7", params)
        WsParams.putPayload(params, historyRequest.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs7(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = HistoryObserver(this, interactorImpl, context, ref)
        stream.subscribe(observer)
        (primaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Same path as loadHistory with HistorySummaryRequest and operation code "ws34"; both
     * requestHistoryList and requestHistoryByDate reach it.
     */
    fun loadHistorySummary(historyRequest: HistorySummaryRequest) {
        val view = secondaryDependency as HistoryCallback? ?: throw notInitialized("view")
        view.showLoading(true)
        val historyInteractor = requireHistoryInteractor()
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        val interactorImpl = historyInteractor as HistoryInteractor
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(HistoryService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws34", params)
        WsParams.putPayload(params, historyRequest.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs34(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = HistoryObserver(this, interactorImpl, context, ref)
        stream.subscribe(observer)
        (primaryDependency as CompositeDisposable).add(observer)
    }

    /** The identity check's document step (CaptureClickListener kind 0): ws68 with the payload's userToken and globalId. */
    fun requestFraudReport(payload: app.session3.UserCredentialsPayload) = validateSelfie(SelfieValidationRequest(payload.params))

    /**
     * Kind 5, with the same slots as sendSelfie. The request goes to SelfieValidationService and
     * the answer to NoDocumentErrorCallback. requestFraudReport reaches it by wrapping the
     * payload's params.
     */
    fun validateSelfie(request: SelfieValidationRequest) {
        val view = secondaryDependency as DorleMexActivity? ?: throw notInitialized("view")
        (view as DorleMexActivity).setLoadingVisible(true)
        if ((primaryDependency as CombateAFraudeInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        val message = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(SelfieValidationService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws68", params)
        WsParams.putPayload(params, request.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs68(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = NoDocumentErrorCallback(this, message, context)
        stream.subscribe(observer)
        (interactor as CompositeDisposable).add(observer)
    }

    /**
     * Kind 1 layout, matching setView's kind 1 branch: view in viewOrContext, context in
     * primaryDependency, disposables in secondaryDependency.
     */
    fun sendConfirmation(response: ConfirmationRequest) {
        val view = viewOrContext as ConfirmationView? ?: throw notInitialized("view")
        view.showLoading(true)
        if ((interactor as ConfirmationInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = primaryDependency as Context? ?: throw notInitialized("context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(ConfirmationService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws66", params)
        WsParams.putPayload(params, response.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs66(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = ConfirmationObserver(this, ref, context)
        stream.subscribe(observer)
        (secondaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Kind 3 layout. The view in viewOrContext is typed as BikeStationTabFragment and then cast to
     * RegisterSmsActivity, so the stored object must be both. The SmsInteractor sits in
     * primaryDependency, the Context in secondaryDependency and disposables in interactor.
     */
    fun sendSmsCode(request: SmsCodeRequest) {
        val view = viewOrContext as BikeStationTabFragment? ?: throw notInitialized("view")
        (view as RegisterSmsActivity).showLoading(true)
        if ((primaryDependency as SmsInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = secondaryDependency as Context? ?: throw notInitialized("context")
        // This message cell is typed Any?, unlike the ErrorMessage cells the other requests use.
        val ref = Ref.ObjectRef<Any?>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(RegisterService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws82", params)
        WsParams.putPayload(params, request.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs82(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = RegisterSmsCallback(this, ref, context)
        stream.subscribe(observer)
        (interactor as CompositeDisposable).add(observer)
    }

    /**
     * Kind 12, with the same slots as loadVehicleList. ErrorMessageObserver answers, and it gets a
     * plain message rather than a Ref.
     */
    fun updateVehicle(request: VehicleUpdateRequest) {
        val view = secondaryDependency as VehicleMapView? ?: throw notInitialized("view")
        (view as VehicleMapView).showLoading(true)
        if ((interactor as VehicleMapInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        val message = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(VehicleService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws15", params)
        WsParams.putPayload(params, request.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs15(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = ErrorMessageObserver(this, message)
        stream.subscribe(observer)
        (primaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Same request as loadStations, taken from StationCalls.fetchStations, but the answer goes to
     * StationViewObserver instead of StationPresenterObserver.
     */
    fun reloadStations(response: StationRequest) {
        val view = secondaryDependency as CytaDorView? ?: throw notInitialized("view")
        view.showLoading(true)
        if ((interactor as StationInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val stream = StationCalls.fetchStations(context, response)
        val observer = StationViewObserver(this, ref, context)
        stream.subscribe(observer)
        (primaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Sends "ws35" as loadHistory does, built from a HistoryReloadRequest. requestHistoryExport
     * reaches it with a rating request's map.
     */
    fun reloadHistory(request: HistoryReloadRequest) {
        val view = secondaryDependency as HistoryCallback? ?: throw notInitialized("view")
        view.showLoading(true)
        val historyInteractor = requireHistoryInteractor()
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        val interactorImpl = historyInteractor as HistoryInteractor
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(HistoryService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws35", params)
        WsParams.putPayload(params, request.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs35(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = HistoryObserver(this, interactorImpl, context, ref)
        stream.subscribe(observer)
        (primaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Builds the list the map screen shows from the stored vehicles and hands it to
     * applyVehicleList. STATION does nothing at all. BIKE keeps only type "B" vehicles or falls
     * back to one placeholder. Every other type shows the whole stored list, normally with a
     * placeholder car appended.
     */
    fun buildVehicleList(vehicleEnum: VehicleType, tickets: ArrayList<*>, appPreferenceHelper: PreferenceStore) {
        if ((interactor as VehicleMapInteractor?) == null) {
            throw notInitialized("interactor")
        }
        if ((viewOrContext as Context?) == null) {
            throw notInitialized("context")
        }
        // This is the list object PreferenceStore hands back; the non-bike path appends its
        // placeholder to it directly before showing it.
        val list = appPreferenceHelper.vehicles
        val list1 = ArrayList<Any?>()
        // ref starts with a blank Vehicle. The branches below turn that same object into the
        // placeholder, except the non-empty non-bike case, which swaps in a new one.
        val ref = Ref.ObjectRef<Vehicle>()
        ref.element = Vehicle()
        if (VehicleType.STATION != vehicleEnum) {
            val bike = VehicleType.BIKE
            if (bike == vehicleEnum) {
                val list2 = ArrayList<Any?>()
                for (item in list) {
                    // Example: stored types C, B, M, B give two bikes, and the list shown is just
                    // those two.
                    if ((item as Vehicle).type == "B") {
                        list2.add(item)
                    }
                }
                list1.addAll(list2)
                if (list1.size > 0) {
                    applyVehicleList(list1, vehicleEnum)
                } else {
                    // With no stored bike a single placeholder is shown. With no tickets it is
                    // flagged semCadastro. With tickets it is flagged ticket, and RefConsumer(ref,
                    // 4) receives the first ticket together with the cell.
                    if (tickets.isEmpty()) {
                        ref.element.semCadastro = true
                    } else if (!tickets.isEmpty()) {
                        ref.element.ticket = true
                        val source = Observable.fromIterable(tickets)
                        val consumer = RefConsumer(ref, 4)
                        // firstElement takes at most one ticket. A NullPointerException from
                        // subscribe is rethrown unchanged. Any other Throwable goes through
                        // AppFlags.throwIfFatal and, if that returns, is rethrown as a
                        // NullPointerException with the original as its cause.
                        try {
                            source.firstElement().subscribe(consumer)
                        } catch (e: NullPointerException) {
                            throw e
                        } catch (e: Throwable) {
                            AppFlags.throwIfFatal(e)
                            val failure: Throwable = NullPointerException("subscribeActual failed")
                            failure.initCause(e)
                            throw failure
                        }
                    } else if (!tickets.isEmpty()) {
                        list.isEmpty()
                    }
                    // The placeholder is appended to the empty bike list, so the map gets a
                    // one-item list.
                    list1.add(ref.element)
                    applyVehicleList(list1, vehicleEnum)
                }
            } else if (bike != vehicleEnum) {
                // A profile of 2 never gets the placeholder car entry
                run addPlaceholder@{
                    // Example: stored C1, M1 with userType 2 are shown unchanged. With another
                    // userType, or no user, a new car placeholder flagged semCadastro follows
                    // them. An empty stored list gets the placeholder whatever the userType,
                    // because the user is read only for a non-empty list.
                    if (!list.isNullOrEmpty()) {
                        if (!list.isEmpty()) {
                            val user = appPreferenceHelper.user
                            if (user != null) {
                                val profile = user.userType
                                if (profile != null && profile == 2) {
                                    // Leaves only the labelled run block, so applyVehicleList
                                    // below still runs with the unchanged list.
                                    return@addPlaceholder
                                }
                            }
                            if (list.size > 0) {
                                val vehicle = Vehicle()
                                ref.element = vehicle
                                vehicle.type = "C"
                                val placeholder = ref.element
                                placeholder.semCadastro = true
                                list.add(placeholder)
                            }
                        }
                    } else {
                        // Empty list: the blank Vehicle made at the top becomes the placeholder
                        // car.
                        ref.element.type = "C"
                        val placeholder = ref.element
                        placeholder.semCadastro = true
                        list.add(placeholder)
                    }
                }
                // Receives the stored list itself, placeholder included, not a copy.
                applyVehicleList(list, vehicleEnum)
            }
        }
    }

    /**
     * Kind 4 uses the same layout as kind 3. The view in viewOrContext is a ProfileView that must
     * also be a RegisterAddressActivity. RegisterInteractor sits in primaryDependency, the Context
     * in secondaryDependency and disposables in interactor. ZipcodeCallback answers.
     */
    fun sendAddress(request: AddressRequest) {
        val view = viewOrContext as ProfileView? ?: throw notInitialized("view")
        (view as RegisterAddressActivity).showLoading(true)
        if ((primaryDependency as RegisterInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = secondaryDependency as Context? ?: throw notInitialized("context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(RegisterService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws83", params)
        WsParams.putPayload(params, request.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs83(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = ZipcodeCallback(this, ref, context)
        stream.subscribe(observer)
        (interactor as CompositeDisposable).add(observer)
    }

    /**
     * Kind 26, with the same slots as loadStations, but the request is built here with
     * StationService and "ws41". StationViewDisplayObserver answers.
     */
    fun loadStationDetail(response: StationDetailRequest) {
        val view = secondaryDependency as CytaDorView? ?: throw notInitialized("view")
        view.showLoading(true)
        if ((interactor as StationInteractor?) == null) {
            throw notInitialized("interactor")
        }
        val context = viewOrContext as Context? ?: throw notInitialized("context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = VehicleTimerHelper.defaultMessage()
        val service = RetrofitBuilder(context, 24).retrofit().create(StationService::class.java)
        val params = HashMap<String, String>()
        WsParams.putCode("ws41", params)
        WsParams.putPayload(params, response.payload, params, "checksum")
        val stream = WsParams.observeOnMain(service.callWs41(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = StationViewDisplayObserver(this, ref, context)
        stream.subscribe(observer)
        (primaryDependency as CompositeDisposable).add(observer)
    }

    /**
     * Ends loading, then shows the message, on the view slot each kind's request methods use.
     * Kinds not listed, such as the statement screen's, fall to the else branch and must hold a
     * StatementView in viewOrContext. A null slot throws UninitializedPropertyAccessException, and
     * a slot of another type throws ClassCastException.
     */
    override fun showError(message: ErrorMessage) {
        when (kind) {
            1 -> {
                val d1 = viewOrContext as ConfirmationView? ?: throw notInitialized("view")
                d1.showLoading(false)
                val d2 = viewOrContext as ConfirmationView? ?: throw notInitialized("view")
                d2.showError(message)
            }
            2 -> {
                // Kind 2 keeps its view in interactor and casts it to PromotionalCodeActivity for
                // both calls.
                val e = interactor as SessionView? ?: throw notInitialized("view")
                (e as PromotionalCodeActivity).setLoading(false)
                val e1 = interactor as SessionView? ?: throw notInitialized("view")
                (e1 as PromotionalCodeActivity).showError(message)
            }
            3 -> {
                val d1 = viewOrContext as BikeStationTabFragment? ?: throw notInitialized("view")
                (d1 as RegisterSmsActivity).showLoading(false)
                val d2 = viewOrContext as BikeStationTabFragment? ?: throw notInitialized("view")
                (d2 as RegisterSmsActivity).showError(message)
            }
            4 -> {
                val d1 = viewOrContext as ProfileView? ?: throw notInitialized("view")
                (d1 as RegisterAddressActivity).showLoading(false)
                val d2 = viewOrContext as ProfileView? ?: throw notInitialized("view")
                (d2 as RegisterAddressActivity).showError(message)
            }
            5 -> {
                val c = secondaryDependency as DorleMexActivity? ?: throw notInitialized("view")
                (c as DorleMexActivity).setLoadingVisible(false)
                val c1 = secondaryDependency as DorleMexActivity? ?: throw notInitialized("view")
                (c1 as DorleMexActivity).showError(message)
            }
            10 -> {
                val c = secondaryDependency as HistoryCallback? ?: throw notInitialized("view")
                c.showLoading(false)
                val c1 = secondaryDependency as HistoryCallback? ?: throw notInitialized("view")
                c1.showError(message)
            }
            12 -> {
                val c = secondaryDependency as VehicleMapView? ?: throw notInitialized("view")
                (c as VehicleMapView).showLoading(false)
                val c1 = secondaryDependency as VehicleMapView? ?: throw notInitialized("view")
                (c1 as VehicleMapView).showError(message)
            }
            22 -> {
                val d1 = viewOrContext as InquiryView? ?: throw notInitialized("view")
                (d1 as InquiryView).showLoading(false)
                val d2 = viewOrContext as InquiryView? ?: throw notInitialized("view")
                (d2 as InquiryView).showError(message)
            }
            26 -> {
                val c = secondaryDependency as CytaDorView? ?: throw notInitialized("view")
                c.showLoading(false)
                val c1 = secondaryDependency as CytaDorView? ?: throw notInitialized("view")
                c1.showError(message)
            }
            27 -> {
                val d1 = viewOrContext as DebitSummaryView? ?: throw notInitialized("view")
                d1.showLoading(false)
                val d2 = viewOrContext as DebitSummaryView? ?: throw notInitialized("view")
                d2.showError(message)
            }
            28 -> {
                val d1 = viewOrContext as DebitView? ?: throw notInitialized("view")
                d1.showLoading(false)
                val d2 = viewOrContext as DebitView? ?: throw notInitialized("view")
                d2.showError(message)
            }
            29 -> {
                // Kind 29 is the profile screen of deleteAccount. It casts once and uses the same
                // fragment for both calls.
                val d1 = viewOrContext as app.profile.ProfileFragment? ?: throw notInitialized("view")
                d1.showLoading(false)
                d1.showError(message)
            }
            else -> {
                val d1 = viewOrContext as StatementView? ?: throw notInitialized("view")
                d1.showLoading(false)
                val d2 = viewOrContext as StatementView? ?: throw notInitialized("view")
                d2.showError(message)
            }
        }
    }

    /**
     * Chooses one BaseUrl. It drops excluded options, ranks the rest by priority then
     * serviceLocation, and draws one at random, in proportion to weight, from those sharing the
     * lowest priority. The draw is remembered for that group. With fewer than two usable options
     * no draw happens: it returns the one left, or null if none.
     */
    fun pickWeightedItem(h: List<BaseUrl>): BaseUrl? {
        val list = filterUnexpiredItems(h)
        if (list.size < 2) {
            return Iterables.getFirst(list, null) as BaseUrl?
        }
        // compareBy sorts ascending with nulls first, so list[0] has the lowest priority value.
        // The tie-break by serviceLocation fixes the order within a group, so the later subList
        // lines up with list1's pairs.
        Collections.sort(list, compareBy<BaseUrl>({ it.priority }, { it.serviceLocation }))
        val list1 = ArrayList<Pair<String?, Int?>>()
        var index = 0
        val selectedPriority = list[0].priority
        var i = 0
        // Collects the (serviceLocation, weight) pairs of the leading group. At the first option
        // of another priority, a group of one returns list[0] at once, with no draw and no cache
        // write, and a larger group stops collecting. Example: priorities 1, 2, 2 return the
        // priority-1 option; priorities 1, 1, 2 make a group of two.
        while (i < list.size) {
            val option = list[i]
            if (selectedPriority == option.priority) {
                list1.add(Pair(option.serviceLocation, option.weight))
                i++
                continue
            }
            if (list1.size == 1) {
                return list[0]
            }
            break
        }
        // Picks are remembered per group of equally ranked options
        val d1 = viewOrContext as HashMap<Any?, Any?>
        var selected = d1[list1] as BaseUrl?
        if (selected == null) {
            val list2 = list.subList(0, list1.size)
            // Weights are summed over the group. Random.nextInt needs a positive bound, so a group
            // whose weights add to zero or less throws IllegalArgumentException.
            var totalWeight = 0
            for (j in 0 until list2.size) {
                totalWeight += list2[j].weight
            }
            val randomWeight = (interactor as Random).nextInt(totalWeight)
            // Walks the running total until the draw falls under it. Example: weights 1 and 3 give
            // a total of 4; a draw of 0 picks the first, and draws 1, 2 and 3 pick the second, so
            // the second wins three times in four. Running past the end takes the last option.
            var weightSoFar = 0
            while (true) {
                if (index >= list2.size) {
                    selected = Iterables.getLast(list2) as BaseUrl
                    break
                }
                selected = list2[index]
                weightSoFar += selected.weight
                if (randomWeight < weightSoFar) {
                    break
                }
                index++
            }
            // The pick is stored under this group's key, so later calls that form the same group
            // return it without drawing again.
            d1[list1] = selected
            return selected
        }
        return selected
    }

    /**
     * Kind 2 handles a TicketsResponse for the promotional code screen. Every other kind is
     * treated as the history screen: it ends loading and routes the response by its class.
     */
    override fun handleResponse(o: Any) {
        when (kind) {
            2 -> {
                val e = interactor as SessionView? ?: throw notInitialized("view")
                var dialog: ErrorDialog? = null
                (e as PromotionalCodeActivity).setLoading(false)
                val e1 = interactor as SessionView? ?: throw notInitialized("view")
                val response = o as TicketsResponse
                val activity = e1 as PromotionalCodeActivity
                // A user in the response replaces the stored one through the activity's
                // PreferenceStore; a missing response or user leaves it as it was.
                val data = response.response
                if (data != null) {
                    val user = data.user
                    if (user != null) {
                        activity.getAppPreferenceHelper().setUser(user)
                    }
                }
                val root: RootResponse? = response.response
                if (root != null) {
                    val message = root.message
                    if (message != null) {
                        // A dialog is built only when the response carries a message. Otherwise
                        // dialog stays null, and the assignment below clears any earlier
                        // messageDialog.
                        dialog = DialogFactory.create(activity, message, PromotionalCodeDialogAction(activity, 0))
                    }
                }
                activity.messageDialog = dialog
                // The dialog is shown only while the activity's window has focus; otherwise it
                // stays in messageDialog unshown.
                if (activity.hasWindowFocus()) {
                    val shownDialog = activity.messageDialog
                    shownDialog?.show()
                }
                // -1 is Activity.RESULT_OK, set whether or not a message came back.
                activity.setResult(-1)
            }
            else -> {
                val c = secondaryDependency as HistoryCallback? ?: throw notInitialized("view")
                c.showLoading(false)
                // Anything that is neither a HistoryResponse nor a StationPurchaseHistoryResponse
                // is cast to StationHistoryResponse. A response of a fourth type therefore throws
                // ClassCastException after loading has already been turned off.
                when (o) {
                    is HistoryResponse -> {
                        val c1 = secondaryDependency as HistoryCallback? ?: throw notInitialized("view")
                        c1.showHistory(o)
                    }
                    is StationPurchaseHistoryResponse -> {
                        val c1 = secondaryDependency as HistoryCallback? ?: throw notInitialized("view")
                        c1.showStationPurchases(o)
                    }
                    else -> {
                        val c1 = secondaryDependency as HistoryCallback? ?: throw notInitialized("view")
                        c1.showStationHistory(o as StationHistoryResponse)
                    }
                }
            }
        }
    }

    /**
     * First prunes both exclusion maps of entries whose time has come. It then keeps, in input
     * order, each option whose serviceLocation and priority are both absent from them. Example:
     * with a location entry "a" to 1000 and elapsedRealtime at 1500, the entry is removed and
     * options at "a" are usable again; at 900 they stay out.
     */
    fun filterUnexpiredItems(h: List<BaseUrl>): ArrayList<BaseUrl> {
        val now = SystemClock.elapsedRealtime()
        val b1 = primaryDependency as HashMap<Any?, Any?>
        removeExpiredEntries(now, b1)
        val c = secondaryDependency as HashMap<Any?, Any?>
        removeExpiredEntries(now, c)
        val list = ArrayList<BaseUrl>()
        for (i in 0 until h.size) {
            val option = h.get(i) as BaseUrl
            // Keys must be stored with the same types as serviceLocation and the boxed priority,
            // or containsKey never matches and nothing is excluded.
            if (!b1.containsKey(option.serviceLocation) && !c.containsKey(option.priority)) {
                list.add(option)
            }
        }
        return list
    }

    /**
     * Stores the screen's view in the slot its kind reads: secondaryDependency for kind 10, and
     * viewOrContext for kinds 1, 28 and any other kind, which must pass a StatementView. A null or
     * wrongly typed argument fails the cast and leaves the slot unchanged. attachView and attach
     * call it.
     */
    fun setView(o: Any?) {
        when (kind) {
            1 -> {
                viewOrContext = o as ConfirmationView
            }
            10 -> {
                secondaryDependency = o as HistoryCallback
            }
            28 -> {
                viewOrContext = o as DebitView
            }
            else -> {
                viewOrContext = o as StatementView
            }
        }
    }

    /**
     * Builds a RolloutAssignment from the four slots and reports every missing one at once.
     * Example: with the variant and value set but key and version null, it throws
     * IllegalStateException("Missing required properties: parameterKey templateVersion"). A slot
     * holding the wrong type throws ClassCastException instead.
     */
    fun buildRolloutAssignment(): RolloutAssignment {
        var str = if ((primaryDependency as RolloutVariant?) == null) " rolloutVariant" else ""
        if ((secondaryDependency as String?) == null) {
            str += " parameterKey"
        }
        if ((viewOrContext as String?) == null) {
            str += " parameterValue"
        }
        if ((interactor as Long?) == null) {
            str += " templateVersion"
        }
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + str)
        }
        return RolloutAssignment(
            primaryDependency as RolloutVariant,
            secondaryDependency as String,
            viewOrContext as String,
            interactor as Long
        )
    }

    /**
     * A null interactor throws the exception naming historyInteractor; an object of another type
     * throws ClassCastException.
     */
    fun requireHistoryInteractor(): HistoryInteractor {
        return interactor as HistoryInteractor? ?: throw notInitialized("historyInteractor")
    }

    /**
     * Station list answer for kind 26: loading goes off, then showStations runs. A response that
     * is not a StationResponse throws ClassCastException after loading is already off.
     */
    fun onSessionResponse(response: Any) {
        val c = secondaryDependency as CytaDorView? ?: throw notInitialized("view")
        c.showLoading(false)
        val c1 = secondaryDependency as CytaDorView? ?: throw notInitialized("view")
        c1.showStations(response as StationResponse)
    }

    /**
     * Debit answer on kind 28's view slot. The cast to DebitoResponse happens after loading has
     * been turned off.
     */
    fun onDebitResponse(response: Any) {
        val d1 = viewOrContext as DebitView? ?: throw notInitialized("view")
        d1.showLoading(false)
        val d2 = viewOrContext as DebitView? ?: throw notInitialized("view")
        d2.showDebits(response as DebitoResponse)
    }

    /**
     * Station error for kind 26. It is shown through showStationError, not through the showError
     * that showError's kind 26 branch calls.
     */
    fun onErrorMessage(error: ErrorMessage) {
        val c = secondaryDependency as CytaDorView? ?: throw notInitialized("view")
        c.showLoading(false)
        val c1 = secondaryDependency as CytaDorView? ?: throw notInitialized("view")
        c1.showStationError(error)
    }

    /**
     * Puts the vehicle list on the map screen. A non-bike type with none of the bike or station
     * flags on takes the marker path: filters, markers for active vehicles and the list adapter.
     * BIKE, or any of those flags, takes the other path: filters are hidden and the list is
     * assembled from bikes, open tickets and extra cards according to the flags.
     */
    fun applyVehicleList(response: java.util.ArrayList<*>, vehicleEnum: VehicleType) {
        val c = secondaryDependency as VehicleMapView? ?: throw notInitialized("view")
        val fragment = c as VehicleMapView
        // The fragment keeps the very list passed in, and the marker loop below reads it back from
        // fragment.vehicles.
        fragment.vehicles = response

        // setupFilters and selectVehicleType run on both paths unless
        // AppFlags.hidesVehicleFilter() is true.
        if (!AppFlags.hidesVehicleFilter()) {
            fragment.setupFilters()
            fragment.selectVehicleType(vehicleEnum)
        }

        if (vehicleEnum != VehicleType.BIKE && !AppFlags.usesBikeSharing() && !AppFlags.usesBikeOnlyFleet()
            && !AppFlags.usesBikeStations() && !AppFlags.usesStationMap() && !AppFlags.usesStationParking()
            && !AppFlags.usesBikeRental() && !AppFlags.usesBikeTickets()
        ) {
            if (vehicleEnum != VehicleType.BIKE) {
                // A toggle, not an assignment: each call flips filterToggled, so two calls leave
                // it as it was. The bike path below flips it the same way.
                fragment.filterToggled = !fragment.filterToggled
                val map = fragment.mapHandle
                // The info window listener is set only when the map handle exists; a null
                // mapHandle skips it.
                map?.setOnInfoWindowClickListener(fragment)
            }

            // Each enabled filter is applied again and its button redrawn with the current state.
            // binding!! throws if the fragment's binding has been cleared.
            if (fragment.showPos) {
                fragment.applyFilter(MapFilter.POS)
                val shown = fragment.showPos
                val binding = fragment.binding!!
                val fab = binding.fabPos
                fragment.updateFab(shown, fab)
            }

            if (fragment.showAgente) {
                fragment.applyFilter(MapFilter.AGENTE)
                val shown = fragment.showAgente
                val binding = fragment.binding!!
                val fab = binding.fabAgente
                fragment.updateFab(shown, fab)
            }

            if (fragment.showParquimetro) {
                fragment.applyFilter(MapFilter.PARQUIMETRO)
                val shown = fragment.showParquimetro
                val binding = fragment.binding!!
                val fab = binding.fabParquimetro
                fragment.updateFab(shown, fab)
            }

            if (fragment.showSensor) {
                fragment.applyFilter(MapFilter.SENSOR)
                val shown = fragment.showSensor
                val binding = fragment.binding!!
                val fab = binding.fabSensor
                fragment.updateFab(shown, fab)
            }

            // Markers and the adapter are refreshed only while the fragment is added. The marker
            // part also needs a map handle; the adapter update does not.
            if (fragment.isAdded()) {
                val list = fragment.vehicles
                if (fragment.mapHandle != null) {
                    // Every marker group is cleared before re-adding, so markers from an earlier
                    // list do not stay on the map.
                    for (markerGroup in fragment.markerGroups.values as Collection<MarkerGroup>) {
                        markerGroup.clear()
                    }
                    val languages = fragment.getPreferences().screenLanguages
                    val vehicleIterator = list.iterator()
                    while (vehicleIterator.hasNext()) {
                        val vehicle = vehicleIterator.next() as Vehicle
                        // Vehicles with no usage, inactive usage or type "B" are skipped. Example:
                        // a car with active usage and journey status 5 gets ic_car_filter, and the
                        // same car with status 2 gets ic_car.
                        val usage = vehicle.usage ?: continue
                        if (vehicle.usage == null) {
                            continue
                        }
                        if (!usage.isActived()) {
                            continue
                        }
                        if (vehicle.type == "B") {
                            continue
                        }
                        // For journey status 5 the notice banner is filled from the first
                        // ScreenLanguages entry keyed "IRREGULARITY_NOTICE". With no such entry
                        // both texts become empty, and with no languages stored the banner is left
                        // as it was. The banner is rewritten for each such vehicle.
                        if (usage.jorneyStatus == 5) {
                            if (languages != null) {
                                var notice: ScreenLanguages? = null
                                for (item in languages) {
                                    if ((item as ScreenLanguages).key == "IRREGULARITY_NOTICE") {
                                        notice = item
                                        break
                                    }
                                }
                                val binding = fragment.binding!!
                                val titleView = binding.textNoticeTitle
                                titleView.setText(notice?.title ?: "")
                                val messageBinding = fragment.binding!!
                                val messageView = messageBinding.textNoticeMessage
                                messageView.setText(notice?.description ?: "")
                            }
                            val type = vehicle.type

                            // Types M, C and D get their own icons; any other type falls back to
                            // the car icon, here and in the branch below.
                            if (type == "M") {
                                fragment.addVehicleMarker(vehicle, R.drawable.ic_motorcycle_filter)
                            } else if (vehicle.type == "C") {
                                fragment.addVehicleMarker(vehicle, R.drawable.ic_car_filter)
                            } else if (vehicle.type == "D") {
                                fragment.addVehicleMarker(vehicle, R.drawable.ic_bus_filter)
                            } else {
                                fragment.addVehicleMarker(vehicle, R.drawable.ic_car_filter)
                            }
                        } else {
                            if (vehicle.type == "M") {
                                fragment.addVehicleMarker(vehicle, R.drawable.ic_motorcycle)
                                continue
                            } else if (vehicle.type == "C") {
                                fragment.addVehicleMarker(vehicle, R.drawable.ic_car)
                                continue
                            } else if (vehicle.type == "D") {
                                fragment.addVehicleMarker(vehicle, R.drawable.ic_bus)
                                continue
                            } else {
                                fragment.addVehicleMarker(vehicle, R.drawable.ic_car)
                                continue
                            }
                        }
                    }
                }
                // The adapter receives a new list holding the same vehicles as response, not
                // response itself.
                val items = java.util.ArrayList<Any?>()
                items.addAll(response)
                fragment.getListAdapter().updateItems(items as java.util.ArrayList<Any>)
            }
        } else {
            // Bike or station mode: the filter row is hidden, and only the bike and stations
            // filters can be reapplied.
            fragment.setFiltersVisible(false)
            val binding = fragment.binding!!
            binding.filterContainer.setVisibility(View.GONE)
            fragment.filterToggled = !fragment.filterToggled
            if (fragment.showBike) {
                fragment.applyFilter(MapFilter.BIKE)
            }
            if (fragment.showStations) {
                fragment.applyFilter(MapFilter.STATIONS)
            }
            val mapItems = java.util.ArrayList<Any?>()
            // Bike-only fleet, in strict fallback: bikes if there are any; only with no bikes, the
            // open tickets; only with neither, CardCache's extra cards. addAll returns false when
            // it adds nothing, and that drives each fallback. With no bikes and no stored ticket
            // list the list stays empty.
            if (AppFlags.usesBikeOnlyFleet()) {
                val bikes = java.util.ArrayList<Any?>()
                for (next in response) {
                    if ((next as Vehicle).type == "B") {
                        bikes.add(next)
                    }
                }
                if (!mapItems.addAll(bikes)) {
                    val storedTickets = fragment.getPreferences().tickets
                    if (storedTickets != null) {
                        val openTickets = java.util.ArrayList<Any?>()
                        for (ticket in storedTickets) {
                            // used != true keeps tickets whose used flag is false or null.
                            if ((ticket as Ticket).used != true) {
                                openTickets.add(ticket)
                            }
                        }
                        if (!mapItems.addAll(openTickets)) {
                            mapItems.addAll(CardCache.getExtraCards())
                        }
                    }
                }
            } else if (AppFlags.usesBikeSharing() || AppFlags.usesBikeRental() || AppFlags.usesBikeStations()
                || AppFlags.usesBikeTickets()
            ) {
                // Bike sharing, rental, stations or tickets: bikes, then open tickets when a
                // ticket list is stored, then the extra cards, all together in that order.
                val bikes = java.util.ArrayList<Any?>()
                for (next in response) {
                    if ((next as Vehicle).type == "B") {
                        bikes.add(next)
                    }
                }
                mapItems.addAll(bikes)
                val storedTickets = fragment.getPreferences().tickets
                if (storedTickets != null) {
                    val openTickets = java.util.ArrayList<Any?>()
                    for (ticket in storedTickets) {
                        if ((ticket as Ticket).used != true) {
                            openTickets.add(ticket)
                        }
                    }
                    mapItems.addAll(openTickets)
                }
                mapItems.addAll(CardCache.getExtraCards())
            } else if (AppFlags.usesStationTickets() || AppFlags.usesStationCards() || AppFlags.usesStationPasses()
                || AppFlags.usesStationVouchers() || AppFlags.usesStationMap() || AppFlags.usesStationParking()
                || AppFlags.usesStationCredits() || AppFlags.usesStationZones()
            ) {
                // Station flags: the type switches to STATION and the adapter gets an empty list.
                fragment.selectedVehicleType = VehicleType.STATION
            } else {
                // Reached only when BIKE was asked for with none of these flags. The type switches
                // to CAR and every vehicle in response is listed, bikes included.
                fragment.selectedVehicleType = VehicleType.CAR
                mapItems.addAll(response)
            }
            fragment.getListAdapter().updateItems(mapItems as java.util.ArrayList<Any>)
        }
    }

    /**
     * Handles the vehicle list answer. It closes the loading dialog and stores agents and vehicles
     * when the response has data. While the fragment is added, it also hides the loading view,
     * rebuilds the list through buildVehicleList and refreshes the map.
     */
    fun handleVehicleResponse(response: VehicleResponse) {
        val c = secondaryDependency as VehicleMapView? ?: throw notInitialized("view")
        val fragment = c as VehicleMapView
        fragment.loadingDialog?.dismiss()
        val data: VehicleResponse.VehicleResponseData? = response.getResponse()
        if (data != null) {
            fragment.getPreferences().setAgents(data.getAgents())
            val preferences = fragment.getPreferences()
            val items = data.getVehicles()
            // A null vehicle list from the response is stored as an empty list, so
            // buildVehicleList never reads a null stored here.
            preferences.vehicles = items ?: java.util.ArrayList()
        }
        if (fragment.isAdded()) {
            val binding = fragment.binding!!
            binding.loadingView.setVisibility(View.GONE)

            val storedTickets = fragment.getPreferences().tickets
            if (storedTickets != null) {
                // Goes through the fragment's presenter with the type selected on screen. Without
                // a stored ticket list the list is not rebuilt, but refreshMap still runs.
                fragment.getPresenter().buildVehicleList(fragment.selectedVehicleType, storedTickets, fragment.getPreferences())
            }
            fragment.refreshMap()
        }
    }

    companion object {
        /**
         * Holds the tracker holder that getInstance creates; it is null until the first
         * getInstance call.
         */
        var instance: MultiPresenter? = null

        /**
         * Builds, without throwing, the exception callers throw when a slot is null. The message
         * follows Kotlin's lateinit wording, with name as the property.
         */
        private fun notInitialized(name: String): UninitializedPropertyAccessException {
            return UninitializedPropertyAccessException("lateinit property $name has not been initialized")
        }

        /**
         * Removes entries whose time value is at or before now. Keys are gathered first and
         * removed in a second pass, because removing from a HashMap while iterating its entries
         * throws ConcurrentModificationException. Example: with now at 1000, values 999 and 1000
         * go and 1001 stays. Every value must be a Long.
         */
        @JvmStatic
        fun removeExpiredEntries(now: Long, map: HashMap<Any?, Any?>) {
            val list = ArrayList<Any?>()
            for (entry in map.entries) {
                if ((entry.value as Long) <= now) {
                    list.add(entry.key)
                }
            }
            for (i in 0 until list.size) {
                map.remove(list[i])
            }
        }

        /**
         * Synchronized, so concurrent first calls create one instance. Only the first call's
         * arguments matter: later calls return the cached instance and ignore context and
         * taskRunner. The trackers get the application context, not the caller's, so the cached
         * instance does not hold a reference to the calling component.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, taskRunner: TaskExecutor): MultiPresenter {
            if (instance == null) {
                val h = MultiPresenter(0, false)
                val applicationContext = context.getApplicationContext()
                // The four slots hold the battery charging, battery not low, network state and
                // storage not low trackers, in that order.
                h.primaryDependency = BatteryChargingTracker(applicationContext, taskRunner)
                h.secondaryDependency = BatteryNotLowTracker(applicationContext, taskRunner)
                h.viewOrContext = NetworkStateTracker(applicationContext, taskRunner)
                h.interactor = StorageNotLowTracker(applicationContext, taskRunner)
                instance = h
            }
            return instance!!
        }

        /**
         * Inflates the promotional code layout with no parent and checks the three required
         * children, failing with a NullPointerException that names the missing id. For kind 21 the
         * layout goes into primaryDependency and root, the insert button into secondaryDependency,
         * the back button into viewOrContext and the logo into interactor.
         */
        @JvmStatic
        fun inflateBinding(inflater: LayoutInflater): MultiPresenter {
            val view = inflater.inflate(R.layout.activity_promotion_code, null, false)
            val button = ViewBindings.findChildViewById(view, R.id.btn_insert_promotion_code) as Button?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.btn_insert_promotion_code)
                    )
                )
            val button2 = ViewBindings.findChildViewById(view, R.id.btnBack) as ImageButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.btnBack)
                    )
                )
            val imageView = ViewBindings.findChildViewById(view, R.id.imgLogo) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.imgLogo)
                    )
                )
            // The layout's root element must be a ConstraintLayout, or this cast throws.
            val constraintLayout = view as ConstraintLayout
            return MultiPresenter(constraintLayout, button, button2, imageView, 21).also { it.root = constraintLayout }
        }

        /**
         * The instruction video screen's binding (RegistrationInstructionsVideoActivity; the address
         * screen inflates it unused): accept button, image, deny text and description.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MultiPresenter {
            // Inflated with no parent, and the cast requires the layout's root to be a ViewGroup.
            // The accept button goes into primaryDependency, the image into secondaryDependency,
            // the deny text into viewOrContext and the description into interactor; root is the
            // group.
            val view = inflater.inflate(R.layout.activity_registration_instructions_video, null, false) as ViewGroup
            return MultiPresenter(
                view,
                view.findViewById(R.id.btnInstructionsAccept),
                view.findViewById(R.id.imgInstructions),
                view.findViewById(R.id.txtInstructionsDeny),
                view.findViewById(R.id.txtInstructionsDescription),
                23
            )
        }

        /** The purchase history list's binding (PurchaseHistoryFragment): root, empty state, list and loading bar. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): MultiPresenter {
            val view = inflater.inflate(R.layout.fragment_purchase_history, container, false)
            // Inflated against the container for layout parameters but not attached.
            // attachToParent adds the view by hand and then needs a non-null container, or !!
            // throws.
            if (attachToParent) {
                container!!.addView(view)
            }
            // The loading toolbar is bound through ToolbarBinding and stored as that binding in
            // interactor. The empty state view goes into secondaryDependency, the list view into
            // viewOrContext, and the root into primaryDependency and root.
            val loading = app.databinding.ToolbarBinding.bind(view.findViewById(R.id.loadingToolbar))
            return MultiPresenter(view, view.findViewById(R.id.emptyState), view.findViewById(R.id.listView), loading, 20)
                .also { it.root = view }
        }
    }

    // The response callbacks under the names the request observers call.

    /** A debit list or payment answer (the debit observers): the same as onDebitResponse. */
    fun showDebitoResponse(response: DebitoResponse) = onDebitResponse(response)

    /** A confirmation, debit summary, inquiry or statement answer (ConfirmationObserver): the loading ends on this kind's view. */
    fun showResult(response: DebitoResponse) {
        // The answer's contents are not displayed; only loading is turned off on the kind's view
        // slot. Kind 28 and every other unlisted kind take the StatementView branch.
        when (kind) {
            1 -> (viewOrContext as ConfirmationView? ?: throw notInitialized("view")).showLoading(false)
            22 -> (viewOrContext as InquiryView? ?: throw notInitialized("view")).showLoading(false)
            27 -> (viewOrContext as DebitSummaryView? ?: throw notInitialized("view")).showLoading(false)
            else -> (viewOrContext as StatementView? ?: throw notInitialized("view")).showLoading(false)
        }
    }

    /** A station list answer (the station observers): the same as onSessionResponse. */
    fun showStationResponse(response: StationResponse) = onSessionResponse(response)

    /** A station request's error (the station observers): the same as onErrorMessage. */
    fun showErrorMessage(error: ErrorMessage) = onErrorMessage(error)

    // The requests under the names and request classes the screens call them with.

    /** The promotional code screen's request: applyPromotionalCode (ws45) with its form fields. */
    fun requestPromotionalCode(request: requests.PromotionalCodeRequest) = applyPromotionalCode(PromotionalCodeRequest(request.payload))

    /** The SMS screen's PIN check: sendSmsCode (ws82) with the PIN request's fields. */
    fun validateSmsCode(request: app.model.request.PinCodeRequest) = sendSmsCode(SmsCodeRequest(request.map))

    /** The purchase history list (StationPurchaseHistoryResponse): loadHistorySummary (ws34). */
    fun requestHistoryList(request: app.request.HistoryRequest) = loadHistorySummary(HistorySummaryRequest(request.payload))

    /** The usage history page (StationHistoryResponse): loadHistoryEntries (ws7). */
    fun requestHistoryPage(request: app.request.HistoryRequest) = loadHistoryEntries(HistoryEntriesRequest(request.payload))

    /** The screens' view set-up: setView, the slot this kind reads its view from. */
    fun attachView(view: Any?) = setView(view)

    /** The same as attachView. */
    fun attach(view: Any?) = setView(view)

    /** The purchase history screen's request by period (StationPurchaseHistoryResponse): loadHistorySummary (ws34). */
    fun requestHistoryByDate(request: app.request.HistoryRequest) = loadHistorySummary(HistorySummaryRequest(request.payload))

    /** The history screen's request with the wallet's HistoryRequest (HistoryResponse): loadHistoryDetail (ws33). */
    fun requestHistoryDetail(request: app.request.HistoryRequest) = loadHistoryDetail(HistoryDetailRequest(request.payload))

    /** The map's stations around a station: loadStations with the request's fields (stationId, position). */
    fun requestByStation(request: app.request.RequestParams) = loadStations(StationRequest(request.params))

    /** The map's stations around the user's position (stationId "0"): loadStations. */
    fun requestByLocation(request: app.request.RequestParams) = loadStations(StationRequest(request.params))

    /** The bike choice screen's stations: loadStations. */
    fun requestVerification(request: app.request.RequestParams) = loadStations(StationRequest(request.params))

    // The remote-config value's builder under the names the report parser (CaseDispatcher type 0)
    // sets: the slots buildRolloutAssignment checks.
    var key: String?
        get() = secondaryDependency as String?
        set(value) { secondaryDependency = value }

    /**
     * key, value and version map to the slots buildRolloutAssignment checks: secondaryDependency,
     * viewOrContext and interactor. The variant comes through primaryDependency, which is
     * reachable as first.
     */
    var value: String?
        get() = viewOrContext as String?
        set(value) { viewOrContext = value }

    /**
     * version must hold a Long. A value of another type written to interactor directly makes the
     * builder's cast throw ClassCastException.
     */
    var version: Long?
        get() = interactor as Long?
        set(value) { interactor = value }

    /**
     * Throws IllegalStateException listing every missing property, as buildRolloutAssignment does.
     */
    fun buildConfigValue(): RolloutAssignment = buildRolloutAssignment()

    // The slots under the names the screens set them by: each request kind keeps its view, context
    // and disposable bag in its own slots (as its request methods read them).
    private val viewSlot: Int
        get() = when (kind) {
            // Example: kind 2 reads its view from slot 3 (interactor), its context from slot 1
            // (secondaryDependency) and its disposables from slot 2 (viewOrContext), matching
            // applyPromotionalCode.
            2 -> 3
            3, 4 -> 2
            // Kinds 5, 10, 12 and 26 keep the view in secondaryDependency. Every other kind,
            // including 1, 22, 27, 28 and 29, keeps it in viewOrContext by default.
            5, 10, 12, 26 -> 1
            else -> 2
        }

    private val contextSlot: Int
        get() = when (kind) {
            2, 3, 4 -> 1
            // Kinds 5, 10, 12 and 26 read the Context from viewOrContext; the default kinds read
            // it from primaryDependency.
            5, 10, 12, 26 -> 2
            else -> 0
        }

    private val disposablesSlot: Int
        get() = when (kind) {
            2 -> 2
            // Kinds 3, 4 and 5 keep the bag in interactor, kinds 10, 12 and 26 in
            // primaryDependency, and the default kinds in secondaryDependency. Example: kind 10
            // gives view 1, context 2 and disposables 0, as loadHistory reads them.
            3, 4, 5 -> 3
            10, 12, 26 -> 0
            else -> 1
        }

    /**
     * Index 3, and any index above it, maps to interactor.
     */
    private fun slot(index: Int): Any? = when (index) {
        0 -> primaryDependency
        1 -> secondaryDependency
        2 -> viewOrContext
        else -> interactor
    }

    private fun setSlot(index: Int, value: Any?) {
        when (index) {
            0 -> primaryDependency = value
            1 -> secondaryDependency = value
            2 -> viewOrContext = value
            else -> interactor = value
        }
    }

    var view: Any?
        get() = slot(viewSlot)
        /**
         * A plain setter would compile to setView(Object) and clash with the setView function on
         * the JVM, so Java callers see it as assignView.
         */
        @JvmName("assignView")
        set(value) = setSlot(viewSlot, value)

    /**
     * The value is untyped here; the request methods cast it to Context when they read it.
     */
    var context: Any?
        get() = slot(contextSlot)
        set(value) = setSlot(contextSlot, value)

    /**
     * The getter casts the kind's slot, so for kind 2, whose slot holds a TaskContainer, it throws
     * unless that object is also a CompositeDisposable. tasks reads the same slot without a cast.
     */
    var disposables: CompositeDisposable
        get() = slot(disposablesSlot) as CompositeDisposable
        set(value) = setSlot(disposablesSlot, value)

    /** The promotional code screen's name for its disposable bag's slot. */
    var tasks: Any?
        get() = slot(disposablesSlot)
        set(value) = setSlot(disposablesSlot, value)

    /** The station screen's name for its disposable bag. */
    val putField: Any?
        get() = slot(disposablesSlot)

    /** The document photo's view in the bottom sheet binding (RegisterAccountActivity). */
    val ivDocument: Any?
        get() = interactor

    /**
     * Deletes the account (kind 29, the profile screen): posts exactly the session's userToken and
     * globalId; DeleteAccountObserver answers.
     */
    fun deleteAccount(session: app.auth.UserSessionParams) {
        // Kind 29 layout: view in viewOrContext, context in primaryDependency, bag in
        // secondaryDependency. Unlike the other requests it makes no interactor check and no
        // putCode call; the map carries only the payload built here.
        val view = viewOrContext as app.profile.ProfileFragment? ?: throw notInitialized("view")
        view.showLoading(true)
        val context = primaryDependency as Context? ?: throw notInitialized("context")
        val service = RetrofitBuilder(context, 24).retrofit().create(app.auth.DeleteAccountApi::class.java)
        val params = HashMap<String, String>()
        // The payload is built from exactly two session fields, so nothing else the session holds
        // is sent.
        WsParams.putPayload(params, mapOf("userToken" to session.userToken, "globalId" to session.globalId), params, "checksum")
        val stream = WsParams.observeOnMain(service.deleteAccount(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val observer = app.profile.DeleteAccountObserver(this, VehicleTimerHelper.defaultMessage(), context)
        // A null bag is tolerated: the request still runs, but it is added to no bag, so nothing
        // here can cancel it.
        stream.subscribe(observer)
        (secondaryDependency as CompositeDisposable?)?.add(observer)
    }

    /**
     * The history detail screens' rating (RatingChangeListener): the rating's fields go out on the
     * history reload request (ws35); no rating operation code is in the tree.
     */
    fun requestHistoryExport(request: app.rating.RatingRequest) = reloadHistory(HistoryReloadRequest(request.map))

    /**
     * The slot names DependencyModule's and UiCompat's providers fill: first..fourth are
     * primaryDependency, secondaryDependency, viewOrContext and interactor.
     */
    var first: Any?
        get() = primaryDependency
        set(value) { primaryDependency = value }
    var second: Any?
        get() = secondaryDependency
        set(value) { secondaryDependency = value }
    var third: Any?
        get() = viewOrContext
        set(value) { viewOrContext = value }
    var fourth: Any?
        get() = interactor
        set(value) { interactor = value }
}
