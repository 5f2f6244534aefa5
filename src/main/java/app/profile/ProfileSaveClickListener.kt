/*
 * Submits the profile edit form on click. It hides the keyboard, calls b_2.e on the update button
 * with false, refreshes globalId from the stored user, and then sends either a picture-only
 * request or a full user update through presenterLogin. In both paths the user token falls back to
 * the default token when it is an empty string.
 */
package app.profile

import app.model.request.UpdateProfilePictureRequest
import app.model.request.UpdateUserRequest
import android.content.Context
import android.support.v4.media.session.b_2
import android.view.View
import android.view.inputmethod.InputMethodManager
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import app.config.RequestCodes

class ProfileSaveClickListener(
    private val activity: ProfileEditActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(activity) {
            // Hide the keyboard before submitting
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flag 0 passes no hide options; any view in the window can supply the token, and here
            // the birth-date field is used.
            imm.hideSoftInputFromWindow(binding.edtDobProfile.windowToken, 0)
            b_2.e(binding.btUpdateEdit, false)
            // editPictureOnly must be set before a click, since !! throws on null; either it or
            // the UPDATE_PICTURE mode selects the picture path.
            if(this.editPictureOnly!! || mode == RequestCodes.UPDATE_PICTURE) {
                val user = appPreferenceHelper.user
                this.globalId = user?.globalId ?: this.globalId
                // Only an empty string falls back to defaultToken; a null userToken is passed on
                // unchanged.
                val userToken = if(appPreferenceHelper.userToken == "") appPreferenceHelper.defaultToken else appPreferenceHelper.userToken
                this.presenterLogin.loginAccount(UpdateProfilePictureRequest(mapOf(
                    "userToken" to userToken,
                    "globalid" to this.globalId,
                    "profilePicture" to this.profilePicture
                )))
            } else {
                val user = appPreferenceHelper.user
                this.globalId = user?.globalId ?: this.globalId
                // Arguments are positional: token, globalId, name, email, phone, document, birth
                // date, stored state, gender, last name. gender is the id string stored by
                // GenderSelectedListener.
                this.presenterLogin.loginPassenger(UpdateUserRequest(
                    if(appPreferenceHelper.userToken == "") appPreferenceHelper.defaultToken else appPreferenceHelper.userToken,
                    this.globalId,
                    this.binding.edtNameProfile.text.toString(),
                    this.binding.edtEmailProfile.text.toString(),
                    this.binding.edtPhoneProfile.text.toString(),
                    this.binding.edtDocumentProfile.text.toString(),
                    this.binding.edtDobProfile.text.toString(),
                    this.appPreferenceHelper.state,
                    this.gender,
                    this.binding.edtLastNameProfile.text.toString()
                ))
            }
        }
    }
}
