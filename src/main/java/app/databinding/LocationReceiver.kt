/*
 * Stores a delivered location in the holder and counts its latch down; both kinds do the same.
 * Once the count reaches zero, further locations are ignored, so with a count of 1 only the first
 * is kept.
 */
package app.databinding

import android.location.Location
import kotlin.jvm.internal.Lambda

class LocationReceiver(private val holder: LocationHolder, private val kind: Int) : Lambda<Unit>(1), (Location) -> Unit {
    override fun invoke(loc: Location) {
        when (kind) {
            0 -> {if (holder.latch.count == 0L) return
            holder.location = loc
            holder.latch.countDown()
        }
            else ->{ if (holder.latch.count == 0L) return
                holder.location = loc
                holder.latch.countDown()}
        }

    }
}
