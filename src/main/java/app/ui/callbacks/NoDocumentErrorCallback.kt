/*
 * Handles a NoDocumentResponse stream for DorleMexActivity. Failures are shown through the
 * presenter. A successful response hides the loading views and starts NoDocumentActivity, passing
 * the response's layout as a Parcelable extra. Unlike DorleMexErrorCallback, a missing error
 * object does not count as a failure here, and the current activity stays open after the next one
 * starts.
 */
package app.ui.callbacks

import android.util.Log
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import api.ApiException
import retrofit2.HttpException
import observers.BaseObserver
import app.presenter.MultiPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.NoDocumentResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.NoDocumentActivity
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException

class NoDocumentErrorCallback(private val presenter: MultiPresenter, private val errorMessage: ErrorMessage, private val context: Context) :
        BaseObserver() {

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Log.d("DorleMex", "Error $e")
        // Any RuntimeException subtype already matches the first check; other exceptions are still
        // shown with userMessage unchanged.
        if (e is RuntimeException ||
                e is SocketTimeoutException ||
                e is HttpException ||
                e is IllegalStateException ||
                e is ApiException ||
                e is JsonSyntaxException) {
            errorMessage.message.userMessage = context.getString(R.string.validation_server_error)
        }

        presenter.showError(errorMessage)

    }

    override fun onNext(t: Any?) {
        val response = t as NoDocumentResponse
        // A non-empty erro ends handling silently.
        if (response.erro?.isNotEmpty() == true) {
            return
        }
        // When an error object exists, any code other than 200 is a failure and is shown.
        if (response.response?.error != null && response.response?.error?.message?.errorCode != 200) {
            response.response?.error?.let { presenter.showError(it) }
            return
        }
        // With no error object, a fresh ErrorMessage is checked instead, so its default isError
        // decides whether the next screen opens.
        val errorMessage = response.response?.error ?: ErrorMessage()
        if (errorMessage.isError) {
            presenter.showError(errorMessage)
            return
        }
        // This cast throws unless the presenter's view is a DorleMexActivity.
        val secondaryDependency = presenter.view as DorleMexActivity
        secondaryDependency.setLoadingVisible(false)
        val intent = Intent(secondaryDependency, NoDocumentActivity::class.java)
        intent.putExtra("NO_DOCUMENT", response.response?.layout as Parcelable)
        secondaryDependency.startActivity(intent)
    }
}
