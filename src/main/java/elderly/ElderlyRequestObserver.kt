/*
 * Turns the elderly credential reply into one presenter call, either success or error.
 */
package elderly

import android.util.Log
import app.buyrate.listeners.ApiPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OldmanResponse
import kotlin.jvm.internal.Ref
import observers.BaseObserver

/**
 * Observer for the elderly credential request (ws23): a reply with code 200 and no error goes to
 * the presenter's onResponse (which stores the returned user); any error reaches its onError.
 */
class ElderlyRequestObserver(
    val presenter: ApiPresenter,
    val errorRef: Ref.ObjectRef<ErrorMessage>
) : BaseObserver() {
    override fun onComplete() {}

    override fun onError(e: Throwable) {
        Log.d("ElderlyContract", "Error $e")
        // The throwable is only logged; the presenter gets the prepared error from errorRef.
        presenter.onError(errorRef.element)
    }

    override fun onNext(value: Any) {
        val response = value as OldmanResponse
        // A non-empty erro string goes straight to the prepared error.
        if (response.erro.isNullOrEmpty()) {
            val error = response.response?.error
            // Code 200 with isError false is the only success. A reply with code 500 passes its
            // own error, and a reply with no error object passes errorRef's.
            if (error?.message?.errorCode == 200) {
                if (error.isError) presenter.onError(error) else presenter.onResponse(response)
            } else {
                presenter.onError(error ?: errorRef.element)
            }
        } else {
            presenter.onError(errorRef.element)
        }
    }
}
