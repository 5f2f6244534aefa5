/*
 * Rewrites the user-facing text of a failed call before forwarding it to the presenter session.
 */
package app.tickets

import android.content.Context
import api.ApiException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import java.net.SocketTimeoutException
import presenter.PresenterSession
import retrofit2.HttpException

/**
 * Failure handling shared by the ticket observers: network and parse failures get the generic
 * HTTP error text, then the session is given the error.
 */
class ErrorHandler {
    fun handle(context: Context, e: Throwable, error: ErrorMessage, session: PresenterSession<Any>) {
        // JsonSyntaxException and HttpException extend RuntimeException, so the first test already
        // matches them. Other checked failures, such as an IOException that is not a timeout, keep
        // their own text. The ErrorMessage passed in is changed in place.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException ||
            e is ApiException || e is com.google.gson.JsonSyntaxException
        ) {
            error.message.userMessage = context.getString(R.string.exception_http_error)
        }
        session.handleErrorMessage(error)
    }
}
