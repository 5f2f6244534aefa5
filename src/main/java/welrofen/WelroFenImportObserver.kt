/*
 * Receives the result of the single-record request started by ImportWelroFenAction and hands it to
 * WelroFenInteractor's shared handlers; onComplete does nothing.
 */
package welrofen

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import kotlin.jvm.internal.Ref
import observers.BaseObserver
import app.buyrate.listeners.ApiPresenter

class WelroFenImportObserver (
    val context: Context,
    val errorRef: Ref.ObjectRef<ErrorMessage>,
    val presenter: ApiPresenter,
    val interactor: WelroFenInteractor
) : BaseObserver() {
    override fun onComplete() {
    }

    override fun onError(expection: Throwable) {
        // handleError fills errorRef's element with a user message and reports it to the presenter
        // itself, so nothing more is done here.
        WelroFenInteractor.handleError(interactor, expection, errorRef.element, context, presenter)
    }

    /**
     * The cast throws ClassCastException if the stream emits anything other than a
     * WelroFenResponse.
     */
    override fun onNext(o: Any?) {
        WelroFenInteractor.handleResponse(interactor, o as WelroFenResponse, presenter)
    }


}
