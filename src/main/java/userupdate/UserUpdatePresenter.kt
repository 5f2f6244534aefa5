/*
 * Keeps its collaborators in four untyped slots that are read through casts. After the provider
 * fills second and third, the caller must still set the view (first) and the context (fourth).
 * updateUser subscribes a UserUpdateObserver on the io scheduler and keeps the observer in the
 * bag.
 */
package userupdate

import android.content.Context
import app.model.request.ApiService
import app.model.request.UserUpdateRequest
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import network.RetrofitBuilder
import network.WsParams
import views.UserUpdateView

/**
 * Asks the backend for the user and tells the attached [UserUpdateView]. DependencyModule fills
 * the slots: the interactor in second, the disposable bag in third; the view goes in first and
 * the context in fourth. The kind is stored and not read.
 */
class UserUpdatePresenter(val kind: Int) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null

    var context: Context?
        get() = fourth as Context?
        set(value) {
            fourth = value
        }

    val view: UserUpdateView
        get() = first as UserUpdateView? ?: throw UninitializedPropertyAccessException("view")

    fun attachView(view: UserUpdateView) {
        first = view
    }

    /**
     * Shows loading, checks the interactor and context, and then subscribes; the observer goes into
     * the disposable bag. [type] is not read.
     */
    fun updateUser(request: UserUpdateRequest, type: Int) {
        // Loading is shown before the checks, so a missing interactor or context throws with
        // loading still on.
        view.setLoading(true)
        // The interactor is only checked for presence; this method does not call it.
        second ?: throw UninitializedPropertyAccessException("interactor")
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val service = RetrofitBuilder(context, 24).retrofit().create(ApiService::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request.map, params, WsParams.CHECKSUM_KEY)
        val stream = WsParams.observeOnMain(service.fetchUser(params).subscribeOn(Schedulers.io()), "observeOn(...)")
        val observer = UserUpdateObserver(this, ErrorMessage(), context)
        // The request starts on subscribe, before the add, so a null or non-CompositeDisposable
        // third throws with the request already running.
        stream.subscribe(observer)
        (third as CompositeDisposable).add(observer)
    }

    fun showError(error: ErrorMessage) {
        view.setLoading(false)
        view.showError(error)
    }
}
