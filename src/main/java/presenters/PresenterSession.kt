package presenters

import android.content.Context
import app.clicks.LoginCallback
import app.clicks.LoginModel
import app.clicks.ProblemsView
import app.config.VehicleTimerHelper
import app.info.ResultListener
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import dorlavik.DorlaVikApi
import dorlavik.ProblemReportParams
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
import network.WsParams

/**
 * The problem report screen's presenter: posts the report (DorlaVikApi) and hands the answer
 * (LoginCallback) to the screen as a ProblemsView, with the loading state around it.
 */
class PresenterSession : ResultListener<Any> {
    var interactor: Any? = null
    private var view: ProblemsView? = null
    private var appContext: Context? = null
    val disposables = CompositeDisposable()

    fun attachView(view: ProblemsView) {
        this.view = view
    }

    fun setContext(context: Context) {
        appContext = context
    }

    fun postProblem(request: ProblemReportParams) {
        val context = appContext ?: throw UninitializedPropertyAccessException("context")
        interactor ?: throw UninitializedPropertyAccessException("interactor")
        view?.onLoadingChanged(true)
        val service = RetrofitBuilder(context, 24).retrofit().create(DorlaVikApi::class.java)
        val error = Ref.ObjectRef<ErrorMessage>()
        error.element = VehicleTimerHelper.defaultMessage()
        val observer = LoginCallback(this, LoginModel(), context, error)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request.params, params, WsParams.CHECKSUM_KEY)
        WsParams.observeOnMain(service.fetchStationProblems(params).subscribeOn(Schedulers.io()), "observeOn(...)")
            .subscribe(observer)
        disposables.add(observer)
    }

    override fun onSuccess(response: Any) {
        view?.onLoadingChanged(false)
        view?.onStationInsertProblem(response as StationInsertProblemResponse)
    }

    override fun onFailure(error: ErrorMessage) {
        view?.onLoadingChanged(false)
        view?.onError(error)
    }
}
