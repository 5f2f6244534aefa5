/*
 * Handles the buy-credit response for a PresenterSession whose view must be a
 * ConfirmBuyCreditsActivity. Errors from the stream get a fixed retry message in the shared
 * errorRef before display. A response with errorCode 200 and no isError stops the button's loading
 * state, stores the returned user in the activity's preferences and finishes with result 1.
 */
package app.buycredits

import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.ResponseObserver
import session.PresenterSession

class BuyCreditCallback(presenter: PresenterSession, errorRef: Ref.ObjectRef<ErrorMessage>) : ResponseObserver<BuyCreditResponse>() {
    private val presenter: PresenterSession
    private val errorRef: Ref.ObjectRef<ErrorMessage>
    init {
        this.presenter = presenter
        this.errorRef = errorRef
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // Any exception outside this list reaches showError with errorRef unchanged.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is java.lang.IllegalStateException
            || e is ApiException || e is JsonSyntaxException) {
            errorRef.element.message!!.userMessage = "Por favor, tente novamente!"
        }
        this.presenter.showError(errorRef.element)
    }

    override fun onNext(o: BuyCreditResponse) {
        val er = o.erro
        if (er != null) {
            // A non-empty erro silently ends handling.
            if (!er.isEmpty())
                return
        }
        if (o.response == null
            || o.response?.error == null
            || o.response?.error?.message == null
            || o.response?.error?.message?.errorCode != 200
        ) {
            // Without an error object nothing is shown; with one, e.g. errorCode 401, it is
            // displayed.
            if (o.response == null || o.response?.error == null) {
                return
            }
            presenter.showError(o.response?.error!!)
            return
        }

        // Code 200 alone is not success: isError still routes the error to the presenter.
        if (o.response?.error!!.isError) {
            presenter.showError(o.response?.error!!)
            return
        }
        (presenter.view as ConfirmBuyCreditsActivity).setButtonLoading(false)
        (presenter.view as ConfirmBuyCreditsActivity).appPreferenceHelper.user = o.response?.user
        (presenter.view as ConfirmBuyCreditsActivity).finishWithResult(1)
    }

}
