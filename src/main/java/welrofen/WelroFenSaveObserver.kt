/*
 * Routes a successful response through WelroFenInteractor.handleResponse, so it shows card billets
 * just as a load does, and a failure through handleError; onComplete does nothing.
 */
package welrofen

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import kotlin.jvm.internal.Ref
import observers.BaseObserver
import app.buyrate.listeners.ApiPresenter

class WelroFenSaveObserver (
    val context: Context,
    val errorRef: Ref.ObjectRef<ErrorMessage>,
    val presenter: ApiPresenter,
    val interactor: WelroFenInteractor
) : BaseObserver() {
    override fun onComplete() {
    }

    override fun onError(expection: Throwable) {
        // handleError writes the user message into errorRef's element before that element is
        // passed on.
        WelroFenInteractor.handleError(interactor, expection, errorRef.element, context, presenter)
        presenter.onError(errorRef.element)
    }

    /**
     * The cast throws ClassCastException if the stream emits anything other than a
     * WelroFenResponse.
     */
    override fun onNext(o: Any?) {
        WelroFenInteractor.handleResponse(interactor, o as WelroFenResponse, presenter)
    }

}
