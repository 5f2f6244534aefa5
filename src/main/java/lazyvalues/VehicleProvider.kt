/*
 * Implements the no-argument function type, so it can stand wherever a () -> Vehicle? is expected,
 * for example inside lazy.
 */
package lazyvalues

import android.app.Activity
import app.config.RequestCodes
import br.com.renvavex.plataformamobc.data.models.Vehicle

/**
 * A screen's lazily read values; [kind] 5 is the vehicle the screen was opened for (its intent's
 * EXTRA_VEHICLE), null when the intent carries none.
 */
class VehicleProvider(private val activity: Activity, private val kind: Int) : () -> Vehicle? {
    /**
     * Reads the extra from the screen's current intent on every call; nothing is cached here.
     */
    override fun invoke(): Vehicle? = activity.intent.getParcelableExtra(RequestCodes.EXTRA_VEHICLE)
}
