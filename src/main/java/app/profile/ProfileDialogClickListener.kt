/*
 * Handles a dialog button click for a ProfileFragment, with id choosing the action. Ids 0 and 1
 * build a request map from the user token and globalId and store the request on the fragment. They
 * then pass it to presenterLogin to send an SMS or email validation. Any other id opens
 * ProfileEditActivity for a result. Each branch dismisses the dialog first.
 */
package app.profile

import app.model.request.ValidateEmailRequest
import app.model.request.ValidateSmsRequest
import android.os.Bundle
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import app.config.RequestCodes
import com.afollestad.materialdialogs.MaterialDialog as StationViewHolder
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
import com.afollestad.materialdialogs.DialogAction

class ProfileDialogClickListener(
    private val profile_fragment: ProfileFragment,
    private val id: Int
) :
    SingleButtonCallback {
    override fun onClick(dialog: StationViewHolder, any: DialogAction) {

        when (id) {
            0 -> {
                dialog.dismiss()
                // Falls back to the alternate token when the stored token is empty, the same rule
                // DeleteAccountListener uses.
                val userToken =
                    if (profile_fragment.appPreferenceHelper.token == "") profile_fragment.appPreferenceHelper.alternateToken else profile_fragment.appPreferenceHelper.token
                val params =
                    mapOf("userToken" to userToken, "globalid" to profile_fragment.globalId)
                // The request is stored on the fragment before sending, so the fragment keeps the
                // last validation request issued.
                profile_fragment.validateSMSRequest = ValidateSmsRequest(params)
                profile_fragment.presenterLogin.sendValidateSms(profile_fragment.validateSMSRequest)
            }

            1 -> {
                dialog.dismiss()
                val userToken =
                    if (profile_fragment.appPreferenceHelper.token == "") profile_fragment.appPreferenceHelper.alternateToken else profile_fragment.appPreferenceHelper.token
                val params =
                    mapOf("userToken" to userToken, "globalid" to profile_fragment.globalId)
                profile_fragment.validateEmailRequest = ValidateEmailRequest(params)
                profile_fragment.presenterLogin.sendValidateEmail(profile_fragment.validateEmailRequest)
            }

            else -> {
                dialog.dismiss()
                val b = Bundle()
                // The same edit-profile request code goes into the bundle under REQUEST_CODE_KEY
                // and is also the call's first argument.
                b.putInt(RequestCodes.REQUEST_CODE_KEY, RequestCodes.EDIT_PROFILE_REQUEST_CODE)
                profile_fragment.startActivityForResult(
                    RequestCodes.EDIT_PROFILE_REQUEST_CODE,
                    b,
                    ProfileEditActivity::class.java
                )
            }
        }

    }
}
