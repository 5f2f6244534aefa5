/*
 * Handles clicks on the profile address screen, choosing its action by the clickType fixed at
 * construction. Type 0 only goes back. Any other value hides the keyboard and gathers the address
 * fields from the activity's binding into an AddressUpdateRequest. It sends that request through
 * the activity's presenter when the network is connected, and otherwise shows a generic error.
 */
package app.profile2

import android.content.Context
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity
import app.config.VehicleTimerHelper
import app.model.request.AddressUpdateRequest

class ProfileClickListener(
    private val activity: ProfileAddressActivity,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    activity.binding.edAddressProfile.windowToken,
                    0
                )
                b_2.e(activity.binding.btUpdateEdit, false)
                // pendingAddress is overwritten only when a stored user has a globalId; otherwise
                // its previous value is sent.
                activity.appPreferenceHelper.user?.globalId?.let {
                    activity.pendingAddress = it
                }

                // Only an exactly empty stored reference switches to the default reference.
                val reference =
                    if (activity.appPreferenceHelper.getReference() == "") activity.appPreferenceHelper.getDefaultReference() else activity.appPreferenceHelper.getReference()

                // Arguments are positional and must follow AddressUpdateRequest's parameter order.
                // Each field is sent as typed, blanks included.
                val request = AddressUpdateRequest(
                    activity.pendingAddress,
                    reference,
                    activity.binding.edZipCode.text.toString(),
                    activity.binding.edStreet.text.toString(),
                    activity.binding.edNeighborhood.text.toString(),
                    activity.binding.edCity.text.toString(),
                    activity.binding.edAddressProfile.text.toString(),
                    activity.binding.edNumber.text.toString(),
                    activity.binding.edComplement.text.toString()
                )
                // Any exception from the connectivity check or the request call is logged and
                // shown as the default error instead of escaping the click handler.
                try {
                    if (VehicleTimerHelper.isNetworkConnected(activity)) {
                        activity.presenterUserUpdateAddress.loadUserProfile(request)
                    } else {
                        activity.showError(VehicleTimerHelper.createGenericError(activity))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    activity.showError(VehicleTimerHelper.createDefaultError(activity))
                }
            }
        }
    }
}
