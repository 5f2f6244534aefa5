/*
 * Turns each ConditionType event into at most one CacheEntry per event type, filled by a fixed
 * list of metric reporters. An event enters through transform and goes to handleEvent, which first
 * passes it to the event listener so duration reporters see it. It then checks the handledEvents
 * set and returns null if that type was already seen. Otherwise createEntry asks the listener for
 * a record from the reporters that apply, then stamps it with the event type and time. The
 * reporters read their data from the metrics object returned by getText(), and streamHolder
 * exposes one forwarder per event category, each holding this tracker.
 */
package com.jallelor.sdk.continuation

import android.content.Context
import com.jallelor.sdk.components.ByteData
import com.jallelor.sdk.components.CameraEvents
import com.jallelor.sdk.components.EncoderEvents
import com.jallelor.sdk.components.FaceDetectorEvents
import com.jallelor.sdk.components.NetworkEvents
import com.jallelor.sdk.components.SessionEvents
import com.jallelor.sdk.components.StreamingEvents
import com.jallelor.sdk.components.UiEvents
import com.jallelor.sdk.events.EventCollector
import com.jallelor.sdk.metrics.CharData
import json.CacheEntry
import com.jallelor.sdk.reporting.AppInfoReporter
import com.jallelor.sdk.reporting.DeviceReporter
import com.jallelor.sdk.reporting.DurationReporter
import com.jallelor.sdk.reporting.FlagReporter
import com.jallelor.sdk.reporting.MemoryReporter
import com.jallelor.sdk.reporting.MetricReporter
import com.jallelor.sdk.reporting.RateReporter
import com.jallelor.sdk.reporting.StatReporter
import com.jallelor.sdk.reporting.TimestampReporter
import com.jallelor.sdk.stats.TimerSource
import com.jallelor.sdk.utils.ClockHolder
import com.jallelor.sdk.continuation.ConditionType
import java.util.HashSet
import java.util.Locale

class PerformanceTracker(context: Context) : DataSource<Any> {
    /**
     * This must stay declared before eventListener. Kotlin runs property initializers in
     * declaration order, and the reporter list calls getText() while it is being built, so moving
     * this line later would give those calls an uninitialized value.
     */
    private val appConfig: CharData = TrackerMetrics()
    /**
     * Each accessor returns the same forwarder, created once here. Every forwarder receives this
     * tracker while the tracker is still being constructed.
     */
    private val streamHolder: ByteData = object : ByteData {
        private val cameraEventsForwarder = CameraEventsForwarder(this@PerformanceTracker)
        private val faceDetectorEventsForwarder = FaceDetectorEventsForwarder(this@PerformanceTracker)
        private val encoderEventsForwarder = EncoderEventsForwarder(this@PerformanceTracker)
        private val streamingEventsForwarder = StreamingEventsForwarder(this@PerformanceTracker)
        private val uiEventsForwarder = UiEventsForwarder(this@PerformanceTracker)
        private val sessionEventsForwarder = SessionEventsForwarder(this@PerformanceTracker)
        private val networkEventsForwarder = NetworkEventsForwarder(this@PerformanceTracker)

        override fun networkEvents(): NetworkEvents = networkEventsForwarder
        override fun cameraEvents(): CameraEvents = cameraEventsForwarder
        override fun sessionEvents(): SessionEvents = sessionEventsForwarder
        override fun faceDetectorEvents(): FaceDetectorEvents = faceDetectorEventsForwarder
        override fun encoderEvents(): EncoderEvents = encoderEventsForwarder
        override fun streamingEvents(): StreamingEvents = streamingEventsForwarder
        override fun uiEvents(): UiEvents = uiEventsForwarder
    }
    private val eventListener: EventCollector<CacheEntry> = object : EventCollector<CacheEntry> {
        // The list is built once, when the tracker is created, so each reporter keeps the metric
        // objects that getText() returned at that moment.
        private val reporters: List<MetricReporter> = listOf(
            StatReporter(
                "fps",
                TimerSource(getText().frameMetrics().frameTimer()),
                StatReporter.Aggregation.Average,
                StatReporter.StatUnit.FPS
            ),
            StatReporter(
                "total_frame_count",
                TimerSource(getText().frameMetrics().frameTimer()),
                StatReporter.Aggregation.Count,
                StatReporter.StatUnit.FPS
            ),
            StatReporter(
                "frame_mean_encode_time",
                TimerSource(getText().encoderMetrics().encodeTimer()),
                StatReporter.Aggregation.Average,
                StatReporter.StatUnit.MILLISECONDS
            ),
            FlagReporter("encoder_initialized", getText().encoderMetrics().encoderInitialized()),
            StatReporter(
                "fd_mean_detect_time",
                TimerSource(getText().faceDetectorMetrics().detectTimer()),
                StatReporter.Aggregation.Average,
                StatReporter.StatUnit.MILLISECONDS
            ),
            FlagReporter("fd_initialized", getText().faceDetectorMetrics().detectorInitialized()),
            TimestampReporter("fd_timestamp", getText().faceDetectorMetrics().timestamp()),
            TimestampReporter("video_stream_ready_timestamp", getText().streamMetrics().readyTimestamp()),
            DurationReporter("authentication_capture_time", getText().streamMetrics().captureDuration()),
            DurationReporter(
                "face_align_to_stream_time",
                getText().streamMetrics().alignToStreamDuration(),
                endEvent = ConditionType.Streaming
            ),
            RateReporter("fd_success_rate", getText().faceDetectorMetrics().successRate()),
            SupportedSizesReporter(getText().cameraMetrics().supportedSizes(), setOf(ConditionType.Connected)),
            CameraApiReporter(getText().cameraMetrics().cameraApi(), setOf(ConditionType.Connected)),
            DeviceInfoReporter(getText().deviceMetrics().deviceInfo()),
            StreamedEventReporter(setOf(ConditionType.Streamed)),
            OutcomeReporter(getText().resultMetrics().outcome(), setOf(ConditionType.Streamed)),
            ConnectionReporter(setOf(ConditionType.Connected)),
            DeviceReporter(context),
            MemoryReporter(context),
            AppInfoReporter(context)
        )

        // Fills a new record with every reporter that applies to the event
        private fun buildRecord(event: ConditionType): CacheEntry {
            val record = CacheEntry()
            // filter keeps the list order, so when an event is accepted by several reporters,
            // those listed earlier write into the record first.
            reporters.filter { it.appliesTo(event) }.forEach { it.writeTo(record) }
            return record
        }

        // createEntry calls this only for the first occurrence of an event type.
        override fun createRecord(event: ConditionType): CacheEntry = buildRecord(event)

        override fun onEvent(event: ConditionType) {
            // Only DurationReporter instances hear about events, and they hear every one,
            // including repeats that yield no record. For example, face_align_to_stream_time is
            // configured with ConditionType.Streaming as its end event and gets it here even if
            // Streaming was already recorded.
            reporters.filterIsInstance<DurationReporter>().forEach { it.onEvent(event) }
        }
    }
    /**
     * Holds the event types that already produced a record. Nothing in this class clears it, so
     * each type yields at most one record per tracker instance.
     */
    private val handledEvents = HashSet<ConditionType>()

    /**
     * Returns a CacheEntry for a first-seen event type and null for a repeat.
     */
    override fun transform(flow: ConditionType): Any? = handleEvent(flow)

    // Every event reaches the reporters, but a record is produced only the first time it is seen
    private fun handleEvent(flow: ConditionType): CacheEntry? {
        // This runs before the duplicate check so that repeated events still reach the duration
        // reporters.
        eventListener.onEvent(flow)
        if (handledEvents.contains(flow)) {
            return null
        }
        // The type is marked before the record is built, so if building throws, the type stays
        // marked and later occurrences return null.
        handledEvents.add(flow)
        return createEntry(flow)
    }

    private fun createEntry(flow: ConditionType): CacheEntry {
        val entry = eventListener.createRecord(flow)
        // The reporter fields are written first, and event_type and timestamp are added
        // afterwards.
        recordEvent(entry, flow)
        return entry
    }

    override fun getText() = appConfig
    override fun getBytes() = streamHolder

    private fun recordEvent(entry: CacheEntry, flow: ConditionType) {
        // The enum name is lowercased with the root locale, so Streamed is stored as "streamed"
        // whatever the device language. The value is the first argument to put and the key is the
        // second.
        entry.put(flow.name.lowercase(Locale.ROOT), "event_type")
        // The time is read when the record is finished, after all reporters have written.
        entry.put(ClockHolder.now(), "timestamp")
    }
}
