/*
 * Forwards a click to BikeMapFragment.handleAction with the owner's item. kind 0 sends
 * LIST_STATION_BIKE, 1 sends RETIRAR_STATION_BIKE, and any other value sends
 * RESERVAR_STATION_BIKE.
 */
package app.bike

import android.view.View
import app.keys.ActionType
import app.bike.StationEletricaView
import app.map.BikeMapFragment

class StationBikeClickListener(val owner: StationEletricaView, val kind: Int): View.OnClickListener {

    /**
     * owner.buttonCallback must be a BikeMapFragment, otherwise the cast throws.
     */
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                (owner.buttonCallback as BikeMapFragment).handleAction(owner.item, ActionType.LIST_STATION_BIKE)
            }
            1 -> {
                (owner.buttonCallback as BikeMapFragment).handleAction(owner.item, ActionType.RETIRAR_STATION_BIKE)
            }
            else -> {
                (owner.buttonCallback as BikeMapFragment).handleAction(owner.item, ActionType.RESERVAR_STATION_BIKE)
            }
        }
    }

}
