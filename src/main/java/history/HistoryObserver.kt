/*
 * Forwards each emitted response to the presenter and turns any failure into an error on screen.
 * It keeps no state of its own, but it rewrites the shared ErrorMessage in the holder before
 * showing it.
 */
package history

import android.content.Context
import android.util.Log
import api.ApiException
import app.presenter.MultiPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.ResponseObserver

/**
 * The history requests' observer (list ws35, detail ws33, entries ws7, summary ws34, reload): the
 * answer goes to the presenter's handleResponse, which routes it by its type to the history view;
 * a failure gives the presenter the holder's error, with the generic text for network and parsing
 * failures.
 */
class HistoryObserver(
    val presenter: MultiPresenter,
    val interactor: HistoryInteractor,
    val context: Context,
    val errorHolder: Ref.ObjectRef<ErrorMessage>
) : ResponseObserver<Any>() {

    override fun onNext(response: Any) {
        presenter.handleResponse(response)
    }

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        Log.e("HistoryObserver", "Error ", e)
        // A checked failure other than SocketTimeoutException, such as another IOException, keeps
        // the holder's own message instead of the generic text.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is ApiException || e is JsonSyntaxException) {
            // The holder's element must not be null. Its message is changed in place, so anything
            // else sharing that ErrorMessage also sees the generic text.
            errorHolder.element.message.userMessage = context.getString(R.string.error_generic)
        }
        presenter.showError(errorHolder.element)
    }
}
