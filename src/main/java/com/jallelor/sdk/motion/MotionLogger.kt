/*
 * Turns a Message2 into LogRecord lists, with one logger object per message kind. Each returns an
 * empty list for any other message type, so a caller can pass every message to every logger, and
 * both report isEnabled as true.
 */
package com.jallelor.sdk.motion

import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.logging.LogRecord

internal sealed interface MotionLogger {

    val isEnabled: Boolean

    fun collectLogs(message: Message2): List<LogRecord>

    object MotionStatsLogger : MotionLogger {

        override val isEnabled: Boolean get() = true

        override fun collectLogs(message: Message2): List<LogRecord> {
            // The safe calls make a missing array print as null instead of throwing, while texture
            // is read directly.
            if (message is Message2.ClientMotion) {
                return listOf(
                    LogRecord("DeviceMotion GPA ${message.motionData}", LogRecord.FlowSource.LOG),
                    LogRecord("DeviceMotion GPA [${message.motionData.acceleration?.size}, " +
                        "${message.motionData.gyro?.size}, " +
                        "${message.motionData.linear_acceleration?.size}, " +
                        "${message.motionData.rotation?.size}], " +
                        "states: ${message.motionData.texture.size}", LogRecord.FlowSource.LOG)
                )
            }
            return emptyList()
        }
    }

    object LinearAccelerationLogger : MotionLogger {

        override val isEnabled: Boolean get() = true

        override fun collectLogs(message: Message2): List<LogRecord> = buildLogs(message)

        private fun buildLogs(message: Message2): List<LogRecord> {
            // A failed cast, null videoData or null items all give null here and lead to an empty
            // list.
            val linearAcceleration = (message as? Message2.VideoFrame)?.videoData?.items
            return if (linearAcceleration != null) {
                // The first record holds the whole items value and the second only its size, such
                // as [3] for three items.
                listOf(LogRecord("DeviceMotion LA $linearAcceleration", LogRecord.FlowSource.LOG),
                       LogRecord("DeviceMotion LA [${linearAcceleration.size}]", LogRecord.FlowSource.LOG))
            } else
                emptyList()
        }
    }
}
