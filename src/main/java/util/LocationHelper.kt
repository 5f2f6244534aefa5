/*
 * Uses the platform's distance between two coordinates and converts it to kilometres.
 */
package util

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/** Distances for the tickets screen's station rule. */
object LocationHelper {
    /** The distance in kilometres between two places; 0 when either is unknown. */
    fun distance(from: LatLng?, to: LatLng?): Double {
        if (from == null || to == null) return 0.0
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        // distanceBetween writes metres into result[0], so 1500 m gives 1.5.
        return result[0] / 1000.0
    }
}
