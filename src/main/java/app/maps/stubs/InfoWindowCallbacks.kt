/*
 * Gives the info window listener an empty default, so a screen overrides it only when it handles
 * those taps.
 */
package app.maps.stubs

/** A map screen told of info window taps (the map's info window click listener); its other callbacks are in MapCallbacks. */
interface InfoWindowCallbacks : MapCallbacks, com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    override fun onInfoWindowClick(marker: com.google.android.gms.maps.model.Marker) {}
}
