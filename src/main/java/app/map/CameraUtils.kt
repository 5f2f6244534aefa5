/*
 * Stateless helpers for the map screens. Camera moves go through CameraUpdateFactory, either at
 * once or animated. Marker layers are plain lists that addPlotMarkers fills and removeMarkers
 * empties. The list ties the two together, since removeMarkers removes each Marker that the map
 * returned when it was added.
 */
package app.map

import android.content.Context
import app.keys.MapEvent
import br.com.renvavex.plataformamobc.data.models.Pino
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/** Camera moves and marker layers of the map screens. */
object CameraUtils {
    /** Moves the camera to [target] at [zoom] at once. */
    @JvmStatic
    fun moveCamera(map: GoogleMap, target: LatLng, zoom: Float) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom))
    }

    /** Centres the map on the user's first position fix. */
    @JvmStatic
    fun centerMap(map: GoogleMap, target: LatLng, zoom: Float) = moveCamera(map, target, zoom)

    /** Moves the camera to [target] at [zoom] with the map's animation. */
    @JvmStatic
    fun animateTo(map: GoogleMap, target: LatLng, zoom: Float) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom))
    }

    /** Takes the markers of a layer off the map and empties the layer's list. */
    @JvmStatic
    fun removeMarkers(markers: MutableList<*>) {
        // Entries that are not Marker are skipped, but they are still cleared from the list below.
        markers.forEach { (it as? Marker)?.remove() }
        markers.clear()
    }

    /**
     * Draws a plot layer (bikes, points of sale, stations, sensors, agents, parking meters ...):
     * one marker per point with a position, tagged with the layer's [event]; the markers are
     * added to [layer] so that removeMarkers can clear them.
     */
    @JvmStatic
    fun addPlotMarkers(context: Context, map: GoogleMap, event: MapEvent, points: List<Pino?>, layer: MutableList<Any>) {
        for (point in points) {
            // Points that are null or lack either coordinate are skipped, so a layer can hold
            // fewer markers than points. For example, 3 points with one missing longitude give 2
            // markers.
            val latitude = point?.latitude ?: continue
            val longitude = point.longitude ?: continue
            // A null result from addMarker is left out of the layer rather than stored.
            val marker = map.addMarker(MarkerOptions().position(LatLng(latitude, longitude))) ?: continue
            marker.tag = event
            layer.add(marker)
        }
    }

    /** The map's info window for the user's vehicles (MapsFragment's one flavor). */
    fun createInfoDialog(context: Context, map: GoogleMap, vehicles: ArrayList<br.com.renvavex.plataformamobc.data.models.Vehicle>) =
        mapmodel.InfoDialog(context, map, vehicles)
}
