/*
 * Receives location fixes and keeps BikeMapFragment's location fields, the app-wide location and
 * the map camera in step with the newest fix. Only the last location in each result is used, and
 * results with none are ignored. While no action has started and the map exists, the camera jumps
 * to each fix. The first fix after load also shows the location button, centers the map and then
 * clears firstLoad, so later fixes don't recenter it this way.
 */
package app.map

import android.Manifest
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.location.LocationCallback

internal class LocationUpdateCallback(private val owner: BikeMapFragment) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        val lastLocation = locationResult.locations.lastOrNull()
        if (lastLocation != null) {
            owner.lastLocation = lastLocation
            if (owner.googleMap != null) {
                if (!owner.actionStarted) {
                    owner.lastLocation3 = lastLocation
                    owner.lastLocation2 = LatLng(lastLocation.latitude, lastLocation.longitude)
                    PlataformaMobcApplication.location = owner.lastLocation2!!

                    val ctx = owner.context
                    val permFine = ctx?.let {
                        ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                    // Zero is PackageManager.PERMISSION_GRANTED. A fragment without a context
                    // gives null here, so the my-location layer is left as it was.
                    if (permFine != null && permFine == 0) {
                        owner.googleMap?.isMyLocationEnabled = true
                    }
                    owner.lastLocation2?.let { loc ->
                        owner.googleMap?.let {
                            it.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, owner.zoomLevel))
                        }
                    }
                }
            }
            // Runs for every fix, whether or not the map exists or an action has started, so the
            // shared location stays current even when the camera is not moved.
            owner.lastLocation2 = LatLng(lastLocation.latitude, lastLocation.longitude)
            PlataformaMobcApplication.location = owner.lastLocation2!!

            if (owner.isAdded) {
                owner.binding!!.locationButton.visibility = View.VISIBLE
            }

            if (owner.firstLoad) {
                owner.binding!!.locationButton.visibility = View.VISIBLE

                owner.googleMap?.isMyLocationEnabled = true
                owner.lastLocation2?.let { loc ->
                    owner.googleMap?.let { CameraUtils.centerMap(it, loc, owner.zoomLevel) }
                }
                owner.firstLoad = false
            }
        }

    }

}
