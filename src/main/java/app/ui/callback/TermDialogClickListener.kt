/*
 * Handles the buttons of TermsDialogFragment. Action 0 submits acceptance only if the dialog's
 * accepted flag is set. It builds a UserTokenRequest from the stored global id and token and calls
 * the presenter's loginUser when the network is connected, showing an error otherwise. Any other
 * action tells a LoadingListener host that the terms were refused and closes the dialog. Action 0
 * never closes the dialog here.
 */
package app.ui.callback

import android.util.Log
import android.view.View
import android.widget.Toast
import app.config.VehicleTimerHelper
import app.model.request.UserTokenRequest
import br.com.renvavex.plataformamobc.R

class TermDialogClickListener(
    private val dialog: TermsDialogFragment,
    private val action: Int
) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when (action) {
            0 -> {
                if (dialog.accepted) {
                    val user = dialog.preferenceHelper.user?.globalId ?: ""
                    // Uses the stored user token, falling back to the access token when the user
                    // token is empty.
                    val token =
                        if (dialog.preferenceHelper.userToken == "")
                            dialog.preferenceHelper.accessToken
                        else dialog.preferenceHelper.userToken

                    val request = UserTokenRequest(user, token)
                    // Failures from the connectivity check or the login call are logged and shown
                    // as the default error instead of being thrown.
                    try {
                        if (VehicleTimerHelper.isNetworkConnected(dialog.requireContext())) {
                            dialog.presenterAcceptedTerm.loginUser(request)
                        } else {
                            dialog.showError(VehicleTimerHelper.createGenericError(dialog.requireContext()))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        dialog.showError(VehicleTimerHelper.createDefaultError(dialog.requireContext()))
                    }
                } else {
                    // Without acceptance the dialog stays open and only a short toast is shown.
                    Toast.makeText(dialog.activity, dialog.getString(R.string.accept_terms_first), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            else -> {
                // Also skips the callback when the fragment has no activity, since the is-check
                // fails for null.
                if (dialog.activity is LoadingListener) {
                    (dialog.activity as LoadingListener?)?.onTermsRefused()
                }
                // Closes the underlying Dialog object directly rather than through the fragment's
                // dismiss.
                dialog.dialog?.dismiss()
            }
        }
    }
}
