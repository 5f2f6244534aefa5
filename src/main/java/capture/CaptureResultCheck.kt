/*
 * Implementations receive each camera2 TotalCaptureResult and answer with a single boolean.
 */
package capture

import android.hardware.camera2.TotalCaptureResult

/** Checks one camera capture result (for example, whether focus and exposure have converged). */
interface CaptureResultCheck {
    fun checkCapture(c: TotalCaptureResult): Boolean
}
