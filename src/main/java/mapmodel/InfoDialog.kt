/*
 * Registers itself as the map's info window adapter when constructed, which replaces any adapter
 * set before it, and remove clears it again. Both callbacks return null, which hands all drawing
 * back to the map.
 */
package mapmodel

import android.content.Context
import android.view.View
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * The map's info window for the user's vehicles (MapsFragment builds it for one flavor): it is the
 * map's info window adapter and leaves the window and its contents to the map's default, which
 * shows the marker's title and snippet.
 */
class InfoDialog(val context: Context, val map: GoogleMap, val vehicles: ArrayList<Vehicle>) : GoogleMap.InfoWindowAdapter {
    init {
        map.setInfoWindowAdapter(this)
    }

    /** Takes the window off the map again (the map's default window comes back). */
    fun remove() = map.setInfoWindowAdapter(null)

    /**
     * A null window makes the map call getInfoContents; a null there as well gives the default
     * window.
     */
    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? = null
}
