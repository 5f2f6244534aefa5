package promocode

import android.util.Log
import api.ApiException
import app.presenter.MultiPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import java.net.SocketTimeoutException
import observers.BaseObserver
import retrofit2.HttpException

/**
 * The promotional code request's (ws45) observer: an answer whose error is set goes to the
 * presenter's showError, any other to its handleResponse (the promotional code result); an answer
 * with a protocol fault (erro) or a failure shows the given message, with the retry text for
 * network and parsing failures.
 */
class PromotionalCodeObserver(
    val presenter: MultiPresenter,
    val errorMessage: ErrorMessage,
) : BaseObserver() {

    override fun onNext(t: Any) {
        val response = t as TicketsResponse
        // A response with a non-empty erro field shows the given message.
        if (response.erro.isNullOrEmpty()) {
            val error = response.response?.error
            if (error != null && error.isError) {
                presenter.showError(error)
            } else {
                presenter.handleResponse(response)
            }
        } else {
            presenter.showError(errorMessage)
        }
    }

    override fun onError(e: Throwable) {
        Log.d("PromotionalCode", "Error $e")
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException ||
            e is IllegalStateException || e is ApiException || e is com.google.gson.JsonSyntaxException
        ) {
            errorMessage.message.userMessage = "Por favor, tente novamente!"
        }
        presenter.showError(errorMessage)
    }

    override fun onComplete() {}
}
