/*
 * Message2 is a closed set of message kinds, each carrying at most one payload, so a `when` over
 * it can cover every case without an else branch. Data-class variants compare by their payload
 * values.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.Canceler
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.config.Feedback
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.imaging.TimestampedResult
import com.jallelor.sdk.logging.LogRecord
import json.CacheEntry

internal sealed class Message2 {

    /**
     * A single shared instance with no payload, so checks against it match by identity.
     */
    object Empty : Message2()

    data class ClientStart(val clientStartPacket: ClientStartPacket) : Message2()
    data class SendTelemetry(val telemetryData: CacheEntry) : Message2()
    data class SendLuxData(val luxData: TimestampedResult) : Message2()
    data class VideoFrame(val videoData: VideoData) : Message2()
    data class SendClaimAbort(val cause: JalleLorException) : Message2()
    data class SendClaimCanceled(val canceler: Canceler) : Message2()

    /**
     * Orientation is stored as given, with no range check here.
     */
    data class CameraSettings(val lensFacing: LensFacing, val orientation: Int) : Message2()
    data class ClientMotion(val motionData: Feedback.FrameEvent) : Message2()

    class ClientLog protected constructor() : Message2() {
        // No constructor assigns this, so it stays null
        var log: LogRecord? = null
            private set

        /**
         * Equality depends only on log, so two instances whose log is null compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ClientLog) return false
            return log == other.log
        }

        override fun hashCode(): Int = log!!.hashCode()

        override fun toString(): String = "ClientLog(log=$log)"
    }
}
