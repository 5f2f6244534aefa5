/*
 * Forwards a vehicle button click to the owner's BikeMapFragment as an action for this vehicle.
 * Kind 0 sends UNLOCK_OUTSIDE, 2 sends UNLOCK_BLUETOOTH, and 1 or any other value sends FINISH.
 */
package app.bike

import android.view.View
import app.keys.ActionType
import app.map.BikeMapFragment
import br.com.renvavex.plataformamobc.data.models.Vehicle

class VehicleActionListener(
    val owner: BikeView,
    val vehicle: Vehicle,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // buttonCallback is cast on each click, so anything other than a BikeMapFragment throws
        // ClassCastException.
        when (kind) {
            0 -> (owner.buttonCallback as BikeMapFragment).handleAction(vehicle, ActionType.UNLOCK_OUTSIDE)
            1 -> (owner.buttonCallback as BikeMapFragment).handleAction(vehicle, ActionType.FINISH)
            2 -> (owner.buttonCallback as BikeMapFragment).handleAction(vehicle, ActionType.UNLOCK_BLUETOOTH)
            else -> (owner.buttonCallback as BikeMapFragment).handleAction(vehicle, ActionType.FINISH)
        }
    }
}
