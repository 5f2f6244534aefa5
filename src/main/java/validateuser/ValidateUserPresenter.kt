package validateuser

import android.content.Context
import app.config.VehicleTimerHelper
import app.model.request.ApiService
import app.model.request.SignUpRequest
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import network.RetrofitBuilder
import network.WsParams
import validation.ValidateUserView

/**
 * The account creation screen's user validation: posts the user's data for checking and hands
 * the answer, or the generic error on a failure, to the screen. The kind and flag are what the
 * screen passes; they are kept, not read.
 */
class ValidateUserPresenter(val kind: Int, flag: Boolean) {
    var disposables: CompositeDisposable? = null
    var view: ValidateUserView? = null
    var context: Context? = null

    fun validateUser(request: SignUpRequest) {
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val view = view ?: throw UninitializedPropertyAccessException("view")
        val service = RetrofitBuilder(context, 24).retrofit().create(ApiService::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request.map, params, WsParams.CHECKSUM_KEY)
        val request = WsParams.observeOnMain(service.sendWs(params).subscribeOn(Schedulers.io()), "observeOn(...)")
            .subscribe({ response -> view.onValidationSuccess(response) }, { view.showError(VehicleTimerHelper.genericError(context)) })
        disposables?.add(request)
    }
}
