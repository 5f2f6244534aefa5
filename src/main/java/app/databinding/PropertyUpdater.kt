/*
 * Records timing into a SessionState: kind 0 stores the number as frameCount and sets resumeTime,
 * while any other kind ignores the number and sets stopTime, both from b_2.b().
 */
package app.databinding

import android.support.v4.media.session.b_2
import kotlin.jvm.internal.Lambda

class PropertyUpdater(private val target: SessionState, private val kind: Int) : Lambda<Unit>(1), (Number) -> Unit {
    override fun invoke(p1: Number) {
        when (kind) {
            0 -> {val frames = p1.toInt()
            target.frameCount = frames
            target.resumeTime = b_2.b()
            }
            else -> {
                p1.toInt()
                target.stopTime = b_2.b()
            }
        }
    }
}
