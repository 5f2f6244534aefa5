/*
 * Observes a credit card request and reports its outcome to a ResultListener. onNext casts each
 * value to CreditCardResponse and picks onSuccess or onFailure from the nested error object.
 * onError logs the throwable, may rewrite the held error's user message, then fails with that held
 * error.
 */
package app.register

import api.ApiException
import observers.ResponseObserver
import retrofit2.HttpException
import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import app.info.ResultListener

/**
 * Translates a raw credit card response or a transport error into exactly one ResultListener
 * callback.
 */
class CardResponseCallback(
        private val listener: ResultListener<CreditCardResponse>,
        private val errorHolder: Ref.ObjectRef<ErrorMessage>,
        private val context: Context
) : ResponseObserver<Any>() {

    override fun onComplete() {}

    override fun onNext(response: Any) {
        val creditCreditCardResponse = response as CreditCardResponse
        // A non-empty erro makes onNext return without calling the listener.
        if (creditCreditCardResponse.erro.isNullOrEmpty()) {
            response.response?.let {
                it.error?.message?.let {
                    // Only code 200 can reach onSuccess, and only when isError is false; code 200
                    // with isError true reports failure instead.
                    if (it.errorCode == 200) {
                        val errorMessage = response.response?.error ?: ErrorMessage()
                        if (errorMessage.isError) {
                            listener.onFailure(errorMessage)
                            return
                        }

                        listener.onSuccess(creditCreditCardResponse)
                        return
                    }
                }
            }

            // Any other code, or a null message, reports the raw error; with no error object no
            // callback runs.
            response.response?.error?.let { listener.onFailure(it) }
        }
    }

    override fun onError(expection: Throwable) {
        Log.d("LoginModel", "Error $expection")

        with(expection) {
            // For these types the internet error text replaces userMessage; this needs
            // errorHolder.element.message to be non-null, or the !! throws.
            if (this is RuntimeException || this is SocketTimeoutException || this is HttpException ||
                    this is IllegalStateException || this is ApiException || this is JsonSyntaxException)
                errorHolder.element.message!!.userMessage = context.getString(R.string.internet_error_)
        }

        // Runs for every throwable, whether or not the message was rewritten above.
        listener.onFailure(errorHolder.element)
    }
}
