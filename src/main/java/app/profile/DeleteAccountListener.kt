/*
 * Runs one of two profile actions, chosen by id, when invoked as a no-argument callback on a
 * ProfileFragment. Id 0 asks the fragment's presenter to delete the account and reports failures
 * through the fragment's showError. This happens only when the device is connected. Any other id
 * wipes the saved session data and restarts at IntroductionActivity.
 */
package app.profile

import android.content.Intent
import android.util.Log
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import app.auth.UserSessionParams
import app.config.VehicleTimerHelper

class DeleteAccountListener(val fragment: ProfileFragment, private val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                // Uses the alternate token whenever the stored token is empty.
                val token =
                    if (fragment.appPreferenceHelper.token == "") fragment.appPreferenceHelper.alternateToken else fragment.appPreferenceHelper.token
                val userSessionParams = UserSessionParams(token, fragment.globalId)

                try {
                    if (VehicleTimerHelper.isNetworkConnected(fragment.requireContext()))
                        fragment.deleteAccountPresenter.deleteAccount(userSessionParams)
                    else
                        fragment.showError(VehicleTimerHelper.createGenericError(fragment.requireContext()))
                } catch (e: Exception) {
                    // An exception from the connectivity check, requireContext or the presenter
                    // call is logged and shown as the default error instead of propagating.
                    Log.e("Plataforma", "Error: ", e)
                    fragment.showError(VehicleTimerHelper.createDefaultError(fragment.requireContext()))
                }
            }
            else -> {
                val intent = Intent(fragment.context, IntroductionActivity::class.java)
                fragment.appPreferenceHelper.setToken("")
                fragment.appPreferenceHelper.setUserData(null)
                fragment.appPreferenceHelper.setUserName("")
                fragment.appPreferenceHelper.setSavedItems(arrayListOf())
                fragment.appPreferenceHelper.setRecentItems(arrayListOf())
                // Clearing the task removes the existing activities, so IntroductionActivity
                // becomes the root and back navigation cannot return to the profile.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                fragment.startActivity(intent)
            }
        }
    }

}
