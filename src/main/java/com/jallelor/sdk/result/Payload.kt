/*
 * Declares a closed family of payload variants, each a simple class holding one or more values in
 * read-only properties.
 */
package com.jallelor.sdk.result

import json.CacheEntry
import android.graphics.RectF
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.config.Feedback
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.float_.SensorSample
import com.jallelor.sdk.imaging.TimestampedResult
import com.jallelor.sdk.logging.LogRecord
import com.jallelor.sdk.videoconfig.MediaKind

/**
 * Being sealed, every implementation lives in this module and package, so a when over Payload can
 * be exhaustive without an else branch.
 */
sealed interface Payload {
    class Label(val text: String?) : Payload
    class ConfigHolder(val config: CacheEntry) : Payload
    class ErrorHolder(val error: Feedback.FrameEvent) : Payload
    class ResultWrapper(val wrapped: TimestampedResult) : Payload
    class LoggerHolder(val logger: LogRecord) : Payload
    class SessionHolder(val session: ClientStartPacket, val core: CacheEntry) : Payload
    class Timing(val stamp: Long, val index: Int) : Payload
    /**
     * Plain class rather than data class, so equality is by reference; nullable properties may be
     * absent.
     */
    class FaceCapture(
        val label: String,
        val count: Int,
        val mime: LensFacing,
        val scale: Int,
        val codec: MediaKind,
        val width: Int,
        val streamOnly: Boolean,
        val samples: List<SensorSample>?,
        val invoker: Invoker,
        val detection: RectF?,
        val bounds: RectF?,
        val filePath: Long?,
        val candidate: String?,
        val data: ByteArray,
    ) : Payload
}
