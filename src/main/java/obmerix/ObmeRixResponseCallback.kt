/*
 * Observes the ObmeRix payment request and updates the presenter's screen from the result. onNext
 * casts the item to ObmeRixResponse and sends errors to presenter.showError. On a non-error result
 * with code 200, it re-enables ConfirmBuyCreditsActivity and stores the response as a pending
 * OBMERIX payment. onError logs the throwable and swaps in the connection-check text for the
 * listed exception types. It then shows the shared ErrorMessage held in errorRef.
 */
package obmerix

import android.content.Context
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.WindowManager
import api.ApiException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException
import observers.BaseObserver
import app.payment2.MobilePresenter
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref

/**
 * Handles the ObmeRix request result; errorRef must already hold an ErrorMessage before onError
 * runs, or the cast fails.
 */
class ObmeRixResponseCallback(
    private val presenter: MobilePresenter,
    private val errorRef: Ref.ObjectRef<Any?>,
    private val context: Context // Need context for string resource
) : BaseObserver() {

    override fun onNext(o: Any?) {
        val response = o as ObmeRixResponse
        // A non-empty erro string skips all handling, so nothing is shown to the user.
        if (response.erro.isNullOrEmpty()) {
            // Only errorCode 200 is processed as a result. Any other code shows the nested error
            // if there is one, and a null chain shows nothing.
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()
                // Even with code 200, a set isError flag still sends the error to showError.
                if (error.isError) {
                    presenter.showError(error)
                } else {
                    (presenter.view as ConfirmBuyCreditsActivity).setButtonLoading(false)
                    with(presenter.view as ConfirmBuyCreditsActivity) {
                        // Let the window accept touches again
                        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        b_2.e(binding.btBuyAssinature as MaterialButton, true)
                        updateUserData()
                        pendingPaymentType = "OBMERIX"
                        obmeRixResponse = response
                    }
                }
            } else {
                response.response?.error?.let { presenter.showError(it) }
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("ObmeRixContract", "Error $expection")
        // For these types the existing userMessage is replaced. Any other throwable is shown with
        // its message unchanged.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is HttpException || expection is IllegalStateException || expection is ApiException || expection is JsonSyntaxException) {
            ((errorRef.element as ErrorMessage).message).userMessage = context.getString(R.string.check_connection)
        }
        presenter.showError((errorRef.element) as ErrorMessage)
    }

    override fun onComplete() {
    }
}
