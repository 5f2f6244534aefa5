/*
 * Handles a button press on a dialog shown by BikeMapFragment, with the constructor's kind
 * choosing the reaction. Kind 0 ends the journey of the fragment's selected vehicle, and kind 4
 * sends a request for the last station. Kinds 1 to 3 only dismiss the dialog, and any other kind
 * opens a purchase screen picked from the stored layout configuration and the build flavor.
 */
package app.map

import android.content.DialogInterface
import app.feature.UiCompat
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity

class BikeDialogClickListener(
    private val owner: BikeMapFragment,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                // When selectedVehicle is null the dialog just closes and no journey is ended.
                owner.selectedVehicle?.let { owner.finishJourney(it, true) }
            }
            1 -> {
                dialog.dismiss()
            }

            2 -> {
                dialog.dismiss()
            }
            3 -> {
                dialog.dismiss()
            }
            4 -> {
                val station = owner.lastStation
                // A null lastStation or stationId still sends a request, since toString on a null
                // value gives the string "null" as the id.
                owner.sendCytaDorRequest(station?.stationId.toString())
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
                val layoutPopup = owner.appPreferenceHelper.configuration.layout
                val bluetooth = layoutPopup?.buyPopupScreen
                when {
                    // Comparing with true treats a missing layout, popup screen or flag as not
                    // blocked, so the flavor checks decide the screen.
                    bluetooth?.getBlockPurchase() == true ->
                        owner.openActivity(StatusBlockActivity::class.java)
                    UiCompat.isFirstBikeFlavor() || UiCompat.isSecondBikeFlavor() || UiCompat.isThirdBikeFlavor()
                            || UiCompat.isFourthBikeFlavor()
                            || UiCompat.isFifthBikeFlavor() || UiCompat.isFirstBikeFlavor() ->
                        owner.openActivity(ConfirmNewBuyBikesActivity::class.java)
                    else ->
                        owner.openActivity(ConfirmBuyActivity::class.java)
                }
            }
        }
    }
}
