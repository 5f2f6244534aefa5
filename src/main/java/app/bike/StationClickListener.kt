/*
 * Forwards a click to the owning StationView's ButtonCallback.handleAction with the owner's item,
 * reading both at click time. The action type comes from the integer fixed at construction.
 */
package app.bike

import android.view.View
import app.keys.ActionType

class StationClickListener(
    private val owner: StationView,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {

        // Any value other than 0 or 1, negatives included, falls to the else branch.
        when (action) {
            0 -> {
                val buttonCallback = owner.buttonCallback
                buttonCallback.handleAction(owner.item, ActionType.LIST_STATION_BIKE)
            }
            1 -> {
                val buttonCallback = owner.buttonCallback
                buttonCallback.handleAction(owner.item, ActionType.RETIRAR_STATION_BIKE)
            }
            else -> {
                val buttonCallback = owner.buttonCallback
                buttonCallback.handleAction(owner.item, ActionType.RESERVAR_STATION_BIKE)
            }
        }

    }
}
