/*
 * Routes a presenter's request events. onNext sends each DebitoResponse to showResult or showError
 * according to its nested error, and onError shows the ErrorMessage held in a shared Ref.
 */
package confirmation

import android.content.Context
import android.util.Log
import api.ApiException
import app.presenter.MultiPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import observers.BaseObserver
import retrofit2.HttpException

/**
 * The observer of the presenter's confirmation (ws66), debit summary (ws36), inquiry (ws71) and
 * statement (ws43) requests: an answer whose error is set goes to showError, any other to
 * showResult (the loading ends); a failure shows the held error, with the generic text for network
 * and parsing failures.
 */
class ConfirmationObserver(
    val presenter: MultiPresenter,
    val errorRef: Ref.ObjectRef<ErrorMessage>,
    val context: Context,
) : BaseObserver() {

    /**
     * Wraps a plain ErrorMessage in a fresh Ref, so only this observer holds that Ref.
     */
    constructor(presenter: MultiPresenter, errorMessage: ErrorMessage, context: Context) :
        this(presenter, Ref.ObjectRef<ErrorMessage>().also { it.element = errorMessage }, context)

    override fun onNext(t: Any) {
        val response = t as DebitoResponse
        // A response with a non-empty erro field is dropped silently, as in the other observers.
        if (response.erro.isNullOrEmpty()) {
            val error = response.response?.error
            // A null inner response or a null error counts as success and goes to showResult.
            if (error != null && error.isError) {
                presenter.showError(error)
            } else {
                presenter.showResult(response)
            }
        }
    }

    override fun onError(e: Throwable) {
        Log.e("ConfirmationObserver", "Error ", e)
        // IllegalStateException and JsonSyntaxException are RuntimeExceptions, so in effect any
        // RuntimeException, a socket timeout or an ApiException gets the generic text.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException ||
            e is IllegalStateException || e is ApiException || e is com.google.gson.JsonSyntaxException
        ) {
            // This changes the shared ErrorMessage, so the generic text stays on it for later uses
            // of the same Ref.
            errorRef.element.message.userMessage = context.getString(R.string.error_generic)
        }
        presenter.showError(errorRef.element)
    }

    override fun onComplete() {}
}
