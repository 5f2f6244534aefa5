/*
 * Tracks the first user interaction on the map in two fields of the map fragment, actionStarted
 * and zoomLevel, both taken from the same GoogleMap. A cancelled camera move sets both on every
 * call, while a tap sets them only while the flag is still false.
 */
package listeners

import app.map.MapsFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/**
 * The map screen's camera and click listener: the user moving the camera, or the first tap on
 * the map, marks an action as started and keeps the map's current zoom ([kind] names the screen
 * that registers it).
 */
class MapListener(
    val kind: Int,
    private val fragment: MapsFragment,
    private val map: GoogleMap,
) : GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnMapClickListener {

    /** A cancelled camera move always refreshes the zoom. */
    override fun onCameraMoveCanceled() {
        fragment.actionStarted = true
        fragment.zoomLevel = map.cameraPosition.zoom
    }

    /** A tap records the zoom only on the first action; later taps leave it as it was. */
    override fun onMapClick(latLng: LatLng) {
        // Once either callback has set the flag, later taps no longer change zoomLevel.
        if (!fragment.actionStarted) {
            fragment.actionStarted = true
            fragment.zoomLevel = map.cameraPosition.zoom
        }
    }
}
