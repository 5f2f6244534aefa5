/*
 * Handles the import response requested from the list screen's IMPORT button. Success needs three
 * things: an empty erro field, an errorCode of 200 and isError set to false. Only then is loading
 * turned off and showImportedCardBillets called, and every other outcome goes to
 * presenter.onError.
 */
package welrofen

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import kotlin.jvm.internal.Ref
import observers.BaseObserver
import app.buyrate.listeners.ApiPresenter

class WelroFenImportResponseObserver(
    val context: Context,
    val errorRef: Ref.ObjectRef<ErrorMessage>,
    val presenter: ApiPresenter,
    val interactor: WelroFenInteractor
) : BaseObserver() {
    override fun onComplete() {
    }

    override fun onError(expection: Throwable) {
        WelroFenInteractor.handleError(interactor, expection, errorRef.element, context, presenter)
        presenter.onError(errorRef.element)
    }

    override fun onNext(o: Any?) {
        val welroFenResponse = o as WelroFenResponse
        val error = welroFenResponse.erro
        // A non-empty erro field skips the view update and reports the shared error reference.
        if (error.isNullOrEmpty()) {
            val statusCode = welroFenResponse.response?.error?.message?.errorCode
            // Example: errorCode 200 with isError false shows the billets, and 200 with isError
            // true reports that same error object. Code 404, or a missing response, reports
            // response.error, or errorRef's element when that is null.
            if (statusCode == 200) {
                val errorMessage = welroFenResponse.response?.error ?: ErrorMessage()

                if (errorMessage.isError) {
                    presenter.onError(errorMessage)
                } else {
                    (presenter.view as RegisterWelroFenView).setLoading(false)
                    (presenter.view as RegisterWelroFenView).showImportedCardBillets(welroFenResponse)
                }
                return
            } else {
                // If the error object itself is null, the shared error reference is reported.
                presenter.onError(welroFenResponse.response?.error ?: errorRef.element)
            }
        } else {
            presenter.onError(errorRef.element)
        }
    }
}
