/*
 * Asks the system for GPS fixes for the current listener, then later removes them from the same
 * LocationManager. startUpdates must run before stopUpdates has anything to remove.
 */
package speed

import android.app.Activity
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.util.Log

/**
 * GPS updates for the speed screen: [listener] receives them while they run, and the screen set
 * by [updateOwner] is the one SpeedLocationListener shows the speed on.
 */
class LocationTracker {
    var activity: Activity? = null
    var listener: LocationListener? = null
    private var manager: LocationManager? = null

    fun startUpdates(context: Context) {
        // Without a listener nothing is requested and manager stays unset.
        val locationListener = listener ?: return
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        manager = locationManager
        try {
            // Requests a fix every 1000 ms with a minimum distance of 0, so fixes keep arriving
            // even when the device does not move.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener)
        } catch (e: SecurityException) {
            // Without the location permission no updates arrive and the speed is not shown.
            Log.e("Plataforma", "Error: ", e)
        }
    }

    fun updateOwner(owner: Activity?) {
        // Writes the shared LoginView slot, not this tracker's activity property.
        LoginView.activityRef = owner
    }

    fun stopUpdates() {
        val locationListener = listener ?: return
        // Stopping before any start does nothing, because manager is still null.
        manager?.removeUpdates(locationListener)
    }

    fun stop() {
        stopUpdates()
    }
}
