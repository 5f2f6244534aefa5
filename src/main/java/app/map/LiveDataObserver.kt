/*
 * Reacts to fragment LiveData: kind 0 rebuilds vehicle cards and markers, and any other kind
 * records the emitted vehicle or ticket and pages to it.
 */
package app.map

import androidx.lifecycle.Observer
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle

internal class LiveDataObserver(
    private val kind: Int,
    private val owner: MapsFragment,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
    0 -> {
        owner.loadVehicleCards()
        owner.refreshMarkers()
    }

    else -> {
        if (value is Vehicle) {
            owner.lastVehicle = value
        } else {
            // Anything that is not a Vehicle, null included, is treated as a ticket.
            owner.ticket = value as Ticket?
        }
        try {
            val index = owner.viewModel.indexOf(value as Any)
            owner.binding!!.viewPager.currentItem = index
            owner.selectedIndex = index
        } catch (_: Exception) {}
    }
}
    }
}
