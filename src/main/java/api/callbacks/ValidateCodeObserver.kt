/*
 * Handles the result of a code-validation request. onNext casts the emitted value to
 * ValidateCodeResponse and proceeds only when there is no top-level erro, the nested errorCode is
 * 200 and the error is not flagged; it then stores the response in preferences and shows a
 * PasswordEntryFragment dialog on the NewPasswordActivity that the presenter's view must be. Every
 * other outcome, and any stream failure, is passed to presenter.onError.
 */
package api.callbacks

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import api.ApiException
import app.buyrate.listeners.ApiPresenter
import retrofit2.HttpException
import observers.BaseObserver
import app.ui.callback.PasswordEntryFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import java.net.SocketTimeoutException

/**
 * errorMessage is the fallback error, and onError writes its userMessage before passing it on, so
 * this instance keeps that text afterwards.
 */
class ValidateCodeObserver(
    private val presenter: ApiPresenter,
    private val errorMessage: ErrorMessage,
    private val context: Context
) : BaseObserver() {
    override fun onNext(value: Any) {
        // Any emitted type other than ValidateCodeResponse throws ClassCastException here.
        val response: ValidateCodeResponse = value as ValidateCodeResponse
        // A non-empty top-level erro is reported through the presenter as an error.
        if (response.erro.isNullOrEmpty()) {
            // A null anywhere in this chain makes the comparison false, and the else branch then
            // reports nothing if the nested error is null.
            if ((((response.response?.error)?.message)?.errorCode) == 200) {
                val error = response.response?.error ?: ErrorMessage()
                if (error.isError) {
                    presenter.onError(error)
                } else {
                    (presenter.view as NewPasswordActivity).setProgressVisible(false)
                    val activity = presenter.view as NewPasswordActivity
                    activity.appPreferenceHelper.setDataValidateCodeResponse(response)

                    val ft = activity.supportFragmentManager.beginTransaction()
                    val prev: Fragment? =
                        activity.supportFragmentManager.findFragmentByTag(PasswordEntryFragment::class.java.name)
                    // Removing a fragment already under the same tag keeps at most one such
                    // dialog.
                    prev?.let {
                        ft.remove(prev)
                    }
                    ft.addToBackStack(null)

                    val dialogFragment = PasswordEntryFragment()
                    // After state is saved, a normal commit would throw, so the dialog is added
                    // and committed allowing state loss.
                    if (activity.supportFragmentManager.isStateSaved) {
                        ft.add(dialogFragment, PasswordEntryFragment::class.java.name)
                        ft.commitAllowingStateLoss()
                    } else {
                        dialogFragment.show(
                            ft,
                            PasswordEntryFragment::class.java.name
                        )
                    }
                }
            } else {
                response.response?.error?.let {
                    presenter.onError(it)
                }
            }
        } else {
            presenter.onError(response.response?.error ?: errorMessage)
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error " + e)

        // Throwables not listed here keep whatever userMessage errorMessage already had.
        if (e is RuntimeException ||
            e is SocketTimeoutException ||
            e is HttpException ||
            e is IllegalStateException ||
            e is ApiException ||
            e is com.google.gson.JsonSyntaxException
        ) {
            errorMessage.message.userMessage = context.getString(R.string.some_wrong)
        }
        presenter.onError(errorMessage)
    }

    override fun onComplete() {
    }
}
