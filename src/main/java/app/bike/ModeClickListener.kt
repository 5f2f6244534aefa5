/*
 * Forwards a click to the owner's BikeMapFragment callback, along with the card's vehicle and the
 * action held in modeRef.
 */
package app.bike

import android.view.View
import app.keys.ActionType
import app.map.BikeMapFragment
import kotlin.jvm.internal.Ref

class ModeClickListener(private val owner: VehicleCardHolder,
                        private val modeRef: Ref.ObjectRef<ActionType>,
                        private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Both modes make the same call. The action is read from modeRef when the click happens,
        // so changes made after construction take effect.
        when (mode) {
            0 -> (owner.callback as BikeMapFragment).handleAction(owner.vehicle, modeRef.element)

            else -> (owner.callback as BikeMapFragment).handleAction(owner.vehicle, modeRef.element)
        }
    }
}
