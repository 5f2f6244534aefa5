/*
 * Observes a response stream for DorleMexActivity through a presenter. Failures become an error
 * message that the presenter shows. A successful ErrorResponse saves the returned user and
 * finishes the activity with RESULT_OK. Success needs an empty or absent erro, an error object
 * with code 200, and isError false.
 */
package app.ui.callbacks

import android.util.Log
import android.app.Activity
import android.content.Context
import api.ApiException
import retrofit2.HttpException
import observers.BaseObserver
import app.presenter.MultiPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException

class DorleMexErrorCallback(private val presenter: MultiPresenter, private val errorMessage: ErrorMessage, private val context: Context) :
        BaseObserver() {

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Log.d("DorleMex", "Error $e")
        // Any RuntimeException subtype already matches the first check; other exceptions still
        // reach showError with userMessage left as it was.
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
        val response = t as ErrorResponse
        // A non-empty erro ends handling without showing anything.
        if (response.erro?.isNotEmpty() == true) {
            return
        }
        // A missing response, error or code also fails this check, and when the error object
        // itself is null nothing is shown.
        if (!(response.response?.error?.message?.errorCode == 200)) {
            response.response?.error?.let { presenter.showError(it) }
            return
        }
        val errorMessage = response.response?.error ?: ErrorMessage()
        if (errorMessage.isError) {
            presenter.showError(errorMessage)
            return
        }
        // This cast throws unless the presenter's view is a DorleMexActivity.
        val secondaryDependency = presenter.view as DorleMexActivity
        secondaryDependency.setLoadingVisible(false)

        // The user is stored before finish, and the error object goes back as result data on the
        // activity's own intent.
        response.response?.user?.let { user -> secondaryDependency.appPreferenceHelper.saveUser(user) }
        val intent = secondaryDependency.intent
        intent.putExtra("error", response.response?.error)
        secondaryDependency.setResult(Activity.RESULT_OK, intent)
        secondaryDependency.finish()
    }
}
