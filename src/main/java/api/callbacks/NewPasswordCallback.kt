/*
 * Handles the reply to a request to start password recovery. On success it stores the response,
 * then continues according to the contact type chosen on NewPasswordActivity: a verification
 * dialog for "CELULAR", another dialog fragment for "CPF", or a closing dialog for "EMAIL".
 * Failures and replies that carry errors go to the presenter as an ErrorMessage. onError applies
 * the same exception handling as the password-change callback. The presenter's view must be a
 * NewPasswordActivity.
 */
package api.callbacks

import android.content.Context
import android.util.Log
import app.buyrate.listeners.ApiPresenter
import app.config.UiHelper
import app.ui.callback.VerificationViewModel
import app.ui.callback.NewPasswordDialogFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import com.google.gson.JsonSyntaxException
import utils.ViewUtils
import observers.BaseObserver
import api.ApiException
import retrofit2.HttpException
import java.net.SocketTimeoutException

class NewPasswordCallback(
    val presenter: ApiPresenter,
    val message: ErrorMessage,
    val context: Context
) : BaseObserver() {

    override fun onCompleted() {

    }

    override fun onResult(model: Any) {
        val response = model as NewPasswordResponse

        // A non-empty erro is reported through the presenter as an error.
        if (response.erro.isNullOrEmpty()) {
            if (
                response.response?.error?.message?.errorCode == 200
            ) {
                val error = response.response?.error ?: ErrorMessage()

                // A set isError flag overrides the 200 code and reports the reply as an error.
                if (error.isError) {
                    presenter.onError(error)
                } else {
                    val activity: NewPasswordActivity =
                        presenter.view as NewPasswordActivity
                    activity.setProgressVisible(false)
                    // The response is saved before navigating, so the screens opened below can
                    // read it from preferences.
                    activity.appPreferenceHelper.putNewPassword(response)
                    // selectedTypeName is set by OptionClickListener. Any value other than the
                    // three handled here stores the response and does nothing else.
                    when (activity.selectedTypeName) {
                        "CELULAR" -> {
                            // An existing VerificationViewModel found by its tag is removed in the
                            // same transaction, so repeated replies leave only one instance on
                            // screen.
                            activity.supportFragmentManager.beginTransaction().also { fragmentTransaction ->
                                activity.supportFragmentManager.findFragmentByTag(VerificationViewModel::class.java.name)
                                    ?.let { fragmentTransaction.remove(it) }
                                fragmentTransaction.addToBackStack(null)
                                // DialogFragment.show commits normally, which throws once the
                                // fragment manager has saved its state. In that case the fragment
                                // is added and committed allowing state loss.
                                if (activity.supportFragmentManager.isStateSaved) {
                                    fragmentTransaction.add(VerificationViewModel(), VerificationViewModel::class.java.name)
                                    fragmentTransaction.commitAllowingStateLoss()
                                } else {
                                    VerificationViewModel()
                                        .show(fragmentTransaction, VerificationViewModel::class.java.name)
                                }
                            }
                        }
                        "CPF" -> {
                            ViewUtils.showFragment(activity, NewPasswordDialogFragment())
                        }
                        "EMAIL" -> {
                            // The success error object is shown as the dialog text. Closing the
                            // dialog finishes the activity through FinishCallback type 0.
                            UiHelper.createOkErrorDialogWithClose(
                                activity,
                                response.response?.error ?: return,
                                FinishCallback(activity, 0)
                            )?.display()
                        }
                    }
                }
            } else if (response.response?.error != null) {
                presenter.onError(response.response?.error ?: return)
            }
        } else {
            // The nested error is preferred, with the constructor's message as the fallback.
            presenter.onError(response.response?.error ?: message)
        }
    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // Any RuntimeException and the other listed types get the internal-error text. Other
        // throwables keep the message's current text.
        if (e is RuntimeException
            || e is SocketTimeoutException
            || e is HttpException
            || e is IllegalStateException
            || e is ApiException
            || e is JsonSyntaxException
        ) {
            message.message?.userMessage = context.getString(R.string.internal_error)    //Atualiza msg de erro padrão
        }
        // The message instance is changed in place and shared across failures.
        presenter.onError(message)
    }
}
