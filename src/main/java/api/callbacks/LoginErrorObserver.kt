/*
 * Reports the result of a request made from a TermsDialogFragment flow to an ApiPresenter. onError
 * marks common failures with the server_error text and passes on the ErrorMessage held in an
 * ObjectRef. onNext reads an ErrorResponse and either forwards its error or, on success, stops the
 * dialog's progress, notifies the hosting activity and dismisses the dialog. Because the ref is
 * read when the error arrives, the ErrorMessage it holds at that moment is the one changed and
 * reported.
 */
package api.callbacks

import android.util.Log
import android.content.Context
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import com.google.gson.JsonSyntaxException
import api.ApiException
import retrofit2.HttpException
import observers.BaseObserver
import app.buyrate.listeners.ApiPresenter
import app.ui.callback.LoadingListener
import app.ui.callback.TermsDialogFragment
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

class LoginErrorObserver(private val presenter: ApiPresenter, private val errorRef: Ref.ObjectRef<ErrorMessage>, private val context: Context): BaseObserver() {
    override fun onComplete() {}

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // IllegalStateException, JsonSyntaxException and retrofit's HttpException are
        // RuntimeException subclasses. A checked exception other than SocketTimeoutException, such
        // as UnknownHostException, skips this step and keeps its earlier userMessage.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is ApiException || e is JsonSyntaxException) {
            errorRef.element.message.userMessage = context.getString(R.string.server_error)
        }
        presenter.onError(errorRef.element)
    }

    override fun onNext(model: Any?) {
        val response = model as ErrorResponse
        // If erro holds text, neither the presenter nor the dialog is called.
        if (response.erro.isNullOrEmpty()) {
            val callback = presenter
            // A 200 code closes the dialog unless the body still flags an error
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()
                if (error.isError) {
                    callback.onError(error)
                } else {
                    (callback.view as TermsDialogFragment).showProgress(false)
                    (callback.view as TermsDialogFragment).let {
                        // isAdded keeps the code from reaching the activity or the dialog once the
                        // fragment is detached. onSuccess runs before the dialog is dismissed.
                        if (it.isAdded) {
                            if (it.activity is LoadingListener) {
                                var listener: LoadingListener? = it.activity as LoadingListener?
                                listener?.onSuccess()
                            }
                            it.currentDialog()?.dismiss()
                        }
                    }
                }
            } else {
                // With no error object, errorCode is null, so the code ends up here and nothing is
                // reported.
                response.response?.error?.let { callback.onError(it) }
            }
        }
    }
}
