/*
 * Runs one account-creation request. createAccount turns the profile's fields plus a checksum into
 * form parameters, calls the login endpoint on the IO scheduler, observes the result on the main
 * thread and reports it to the attached view. Context and view must both be set first, and each
 * request is kept in disposables so the owner can cancel it.
 */
package presenters

import android.content.Context
import app.model.request.ApiService
import app.model.request.UserProfile
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import network.RetrofitBuilder
import network.WsParams
import views.CreateAccountView

/**
 * The account creation screen's presenter: posts the new user's request and hands the answer
 * (the new user's login) or an error, a refusal among them, to the screen.
 */
class CreateAccountPresenter {
    var view: CreateAccountView? = null
    var context: Context? = null
    var disposables = CompositeDisposable()

    fun attachView(view: CreateAccountView) {
        this.view = view
    }

    fun createAccount(request: UserProfile?) {
        // A missing context or view fails at once with UninitializedPropertyAccessException,
        // before loading is shown.
        val context = context ?: throw UninitializedPropertyAccessException("context")
        val view = view ?: throw UninitializedPropertyAccessException("view")
        view.showLoading(true)
        val service = RetrofitBuilder(context, 24).retrofit().create(ApiService::class.java)
        val params = HashMap<String, String>()
        WsParams.putPayload(params, request?.map, params, WsParams.CHECKSUM_KEY)
        disposables.add(
            WsParams.observeOnMain(service.login(params).subscribeOn(Schedulers.io()), "observeOn(...)")
                .subscribe({ response ->
                    view.showLoading(false)
                    val error = response.response?.error
                    // A successful call can still carry an error. Only an error whose isError is
                    // true goes to showError, so a null error counts as a login success.
                    if (error?.isError == true) view.showError(error) else view.onLoginSuccess(response)
                }, {
                    // On a transport or parsing failure the cause is not shown; the view gets a
                    // generic message built from string resources.
                    view.showLoading(false)
                    view.showError(ErrorMessage().apply {
                        message.userTitle = context.getString(R.string.attention)
                        message.userMessage = context.getString(R.string.error_generic_message)
                    })
                })
        )
    }
}
