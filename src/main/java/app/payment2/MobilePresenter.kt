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
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null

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

    var disposables: Any?
        get() = second
        set(value) {
            second = value
        }

    var context: Context?
        get() = (if (kind == 0 || kind == 1) third else fourth) as Context?
        set(value) {
            if (kind == 0 || kind == 1) third = value else fourth = value
        }

    var interactor: Any?
        get() = if (kind == 0 || kind == 1) fourth else third
        set(value) {
            if (kind == 0 || kind == 1) fourth = value else third = value
        }

    fun attachView(view: Any?) {
        first = view
    }

    fun handleError(error: ErrorMessage) {
        val view = view as BaseView
        view.showLoading(false)
        view.showError(error)
    }

    /** Hands the error to the view, the credit purchase's ObmeRix screen. */
    fun showError(error: ErrorMessage) {
        (view as ObmeRixView).showError(error)
    }

    /**
     * The direction presenter (kind 2, the route view's): asks the backend for the route between
     * the request's two points; DirectionObserver draws it on the bike map.
     */
    /** A failed request's error, shown by the view (the route view's presenter calls it). */
    fun onError(error: ErrorMessage) = handleError(error)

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

    /**
     * The map screen's parking (its parkView): sends the vehicle's usage with the session fields
     * (ending its parking); the answer goes to the screen's onParkingActivated, a failure to its
     * error dialog.
     */
    fun registerParking(request: api.params.TokenParams) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = network.RetrofitBuilder(context, 24).retrofit().create(api.params.ParkingApi::class.java)
        val params = HashMap<String, String>()
        network.WsParams.putPayload(params, request.values, params, network.WsParams.CHECKSUM_KEY)
        val disposable = network.WsParams.observeOnMain(service.activateParking(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            .subscribe({
                (parkView as app.maps.stubs.MapCallbacks).onParkingActivated(it)
            }, {
                handleError(ErrorMessage().apply { message.userMessage = it.message })
            })
        (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(disposable)
    }
}
