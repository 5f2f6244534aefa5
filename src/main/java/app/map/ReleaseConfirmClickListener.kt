/*
 * Acts on the answer to a release dialog for one vehicle. Kind 0 asks the presenter to release the
 * bike when a network is up, then shows the filter sheet for that vehicle with the fragment as
 * listener. Any other kind makes the vehicle the selected one and ends its journey with the flag
 * false.
 */
package app.map

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.util.Log
import api.DeviceSession
import br.com.renvavex.plataformamobc.data.models.Vehicle
import filter.FilterState

class ReleaseConfirmClickListener(
    private val owner: BikeMapFragment,
    private val vehicle: Vehicle,
    private val kind: Int,
) : DialogInterface.OnClickListener {


    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {

                val user = owner.appPreferenceHelper.user
                if (user != null) {
                    // userId keeps its earlier value if the stored user or its globalId is
                    // missing.
                    user.globalId?.let { owner.userId = it }
                }
                val usageToken = vehicle.usage?.getUsageToken().toString()
                // The access token is used only when userToken is exactly the empty string.
                val token = if (owner.appPreferenceHelper.userToken == "")
                    owner.appPreferenceHelper.accessToken
                else
                    owner.appPreferenceHelper.userToken

                val deviceSession = DeviceSession(
                    imei = owner.appPreferenceHelper.imei,
                    userToken = token,
                    usageToken = usageToken,
                    globalid = owner.userId.orEmpty()
                )


                try {
                    val connectivityManager = owner.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    val dataConnected = activeNetwork != null && activeNetwork.isConnected
                    // Without a connection no release request goes out, yet the filter sheet below
                    // is still shown. Failures while reading connectivity are logged and also fall
                    // through to it.
                    if (dataConnected) {
                        owner.presenterReleaseBike.releaseBike(deviceSession)
                    }
                } catch (ex: Exception){
                    Log.e("Plataforma", "Error: ", ex)
                }
                owner.filterState = FilterState.newInstance()
                owner.filterState?.listener = owner
                owner.filterState?.vehicleName = vehicle.name.toString()
                owner.filterState?.show(owner.requireActivity())
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
                // Stored on the fragment, where kind 0 of BikeDialogClickListener reads it back
                // when ending a journey.
                owner.selectedVehicle = vehicle
                owner.finishJourney(vehicle, false)
            }
        }
    }
}
