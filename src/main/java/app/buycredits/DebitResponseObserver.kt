/*
 * Maps each debit result to a MultiPresenter call. A DebitoResponse with empty erro and errorCode
 * 200 shows the response unless its error is flagged, and other codes show the embedded error.
 * Failures report the ErrorMessage held in a Ref shared with the creating code.
 */
package app.buycredits

import android.util.Log
import api.ApiException
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import retrofit2.HttpException
import observers.BaseObserver
import app.presenter.MultiPresenter

class DebitResponseObserver(
    val presenter: MultiPresenter,
    val errorRef: Ref.ObjectRef<ErrorMessage>,
) : BaseObserver() {

    override fun onNext(t: Any) {
        val debitoResponse = t as DebitoResponse
        // Items whose erro has text produce no presenter call.
        if (debitoResponse.erro.isNullOrEmpty()) {
            val code = debitoResponse.response?.error?.message?.errorCode
            if (code != null && code == 200) {
                val errorMessage = debitoResponse.response?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    presenter.showError(errorMessage)
                } else {
                    presenter.showDebitoResponse(debitoResponse)
                }
            } else {
                // With no embedded error, a non-200 code shows nothing.
                debitoResponse.response?.error?.let { presenter.showError(it) }
            }
        }
    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException ||
            e is IllegalStateException || e is ApiException || e is com.google.gson.JsonSyntaxException
        ) {
            // Listed exception types overwrite the shared message's user text with a fixed retry
            // prompt; others report it unchanged.
            errorRef.element.message.userMessage = "Por favor, tente novamente!"
        }
        presenter.showError(errorRef.element)
    }

    override fun onComplete() {}
}
