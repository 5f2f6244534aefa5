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

    /** Sets the context, under the irregularity screens' names. */
    fun attachContext(context: Context) {
        this.context = context
    }

    fun setupInteractor(context: Context) = attachContext(context)

    // The irregularity controller's requests (kind 6): the view is told through the irregularity
    // observers, the request goes into the disposable bag.

    private fun <T : Any> irregularityRequest(
        fields: Map<String, *>,
        call: (irregularity.IrregularityApi, Map<String, String>) -> io.reactivex.Observable<T>,
        observer: (Context, kotlin.jvm.internal.Ref.ObjectRef<*>) -> io.reactivex.observers.DisposableObserver<in T>,
    ) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        (view as app.payment2.ItemListener?)?.showLoading(true)
        val api = network.RetrofitBuilder(context, 24).retrofit().create(irregularity.IrregularityApi::class.java)
        val params = HashMap<String, String>()
        network.WsParams.putPayload(params, fields, params, network.WsParams.CHECKSUM_KEY)
        val errorRef = kotlin.jvm.internal.Ref.ObjectRef<br.com.renvavex.plataformamobc.data.models.ErrorMessage>()
        val subscriber = observer(context, errorRef)
        network.WsParams.observeOnMain(call(api, params).subscribeOn(io.reactivex.schedulers.Schedulers.io()), "observeOn(...)")
            .subscribe(subscriber)
        (disposables as io.reactivex.disposables.CompositeDisposable?)?.add(subscriber)
    }

    fun requestIrregularityInfo(request: model.ActivityRef) = irregularityRequest(request.map, { api, p -> api.fetchIrregularity(p) },
        { ctx, ref -> irregularity.IrregularityResponseObserver(this, irregularity.DialogBuilder(), ctx, ref) })

    fun requestIrregularityList(request: model.ActivityRef) = irregularityRequest(request.map, { api, p -> api.fetchIrregularityNew(p) },
        { ctx, ref -> irregularity.IrregularityNewObserver(this, irregularity.DialogBuilder(), ctx, ref) })

    fun requestIrregularityDetails(activityRef: model.ActivityRef) = irregularityRequest(activityRef.map, { api, p -> api.fetchIrregularityHistory(p) },
        { ctx, ref -> irregularity.IrregularityHistoryObserver(this, irregularity.DialogBuilder(), ctx, ref) })
}
