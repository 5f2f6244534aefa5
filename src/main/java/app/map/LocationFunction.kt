/*
 * Callback for location tasks: kind 0 stores a received Location, and any other kind handles a
 * settings check by starting updates or reusing lastLocation3.
 */
package app.map

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.location.LocationSettingsResponse

internal class LocationFunction(
    private val kind: Int,
    private val owner: MapsFragment,
) : Function1<Any, Unit> {
    override fun invoke(response: Any) {
        when (kind) {
    0 -> {
        response as Location
        // Stores the received location (SuccessAdapter passes no null).
        owner.lastLocation = response
    }

    else -> {
        response as LocationSettingsResponse
        // Without a known lastLocation3, updates are started; otherwise it is copied into
        // lastLocation2, the point the recentre button moves the camera to.
        if (owner.lastLocation3 == null) {
            owner.startLocationUpdates()
        } else {
            owner.lastLocation3?.let {
                owner.lastLocation2 = LatLng(it.latitude, it.longitude)
            }
        }
    }
}
    }
}
