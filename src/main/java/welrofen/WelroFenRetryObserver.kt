package welrofen

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import kotlin.jvm.internal.Ref
import observers.BaseObserver
import app.buyrate.listeners.ApiPresenter

/**
 * Routes a retried card-billet call through the interactor's shared handlers; on failure the
 * presenter gets the error once, from handleError.
 */
class WelroFenRetryObserver(
    val context: Context,
    val errorRef: Ref.ObjectRef<ErrorMessage>,
    val presenter: ApiPresenter,
    val interactor: WelroFenInteractor
) : BaseObserver() {
    override fun onComplete() {
    }

    override fun onError(expection: Throwable) {
        // handleError fills the user message on errorRef's element and reports it.
        WelroFenInteractor.handleError(interactor, expection, errorRef.element, context, presenter)
    }

    override fun onNext(o: Any?) {
        WelroFenInteractor.handleResponse(interactor, o as WelroFenResponse, presenter)
    }
}
