/*
 * Pairs a volatile, initially null Location with a latch that one countDown opens.
 */
package app.databinding

import android.location.Location
import java.util.concurrent.CountDownLatch

/** Keeps the first location delivered; [latch] opens once it is set. */
class LocationHolder {
    @Volatile
    var location: Location? = null

    val latch = CountDownLatch(1)
}
