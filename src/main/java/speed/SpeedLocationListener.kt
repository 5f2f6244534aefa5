/*
 * Shows the speed from each location update, in km/h, on the SpeedActivity held by
 * LoginView.activityRef. When no activity is held, the update is ignored, and a null location
 * shows 0.0 km/h.
 */
package speed

import android.location.Location
import android.location.LocationListener
import android.widget.TextView
import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity
import java.math.BigDecimal

class SpeedLocationListener : LocationListener {
    override fun onLocationChanged(location: Location?) {
            LoginView.activityRef?.let { activityRef ->
                val activity = activityRef as SpeedActivity

                // Speed in m/s, converted to km/h and rounded to two decimals
                var currentSpeed = location?.speed?.toDouble() ?: 0.0
                // Rounds twice: once in m/s, then again after multiplying by 3.6. Example: 1.234
                // m/s becomes 1.23, times 3.6 is 4.428, shown as 4.43 km/h.
                currentSpeed = BigDecimal(currentSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                currentSpeed *= 3.6
                currentSpeed = BigDecimal(currentSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()

                (activity.binding.speedText as TextView).text = "$currentSpeed km/h"
            }
    }
}
