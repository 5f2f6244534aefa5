/*
 * Wraps a MotionLogger chosen by assurance type and passes each log record it collects for a
 * message to a caller's callback.
 */
package com.jallelor.sdk.motion

import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.logging.LogRecord
import com.jallelor.sdk.session2.AssuranceType

internal class SessionRunner(private val engine: MotionLogger) {

    /**
     * Read once at construction, so isActive reports this snapshot, not later changes.
     */
    private val active = engine.isEnabled

    fun isActive() = active

    fun streamLogs(message: Message2, function: (LogRecord) -> Unit) {
        // Records go to the callback one at a time, in collectLogs order.
        engine.collectLogs(message).forEach(function)
    }

    companion object VerificationMode {
        // Picks the logger that matches the requested assurance type.
        fun forMode(assuranceType: AssuranceType): SessionRunner {
            return SessionRunner(
                when (assuranceType) {
                    AssuranceType.LIVENESS -> MotionLogger.LinearAccelerationLogger
                    AssuranceType.GENUINE_PRESENCE_ASSURANCE -> MotionLogger.MotionStatsLogger
                }
            )
        }
    }
}
