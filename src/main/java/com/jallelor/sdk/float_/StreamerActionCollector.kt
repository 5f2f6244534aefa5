/*
 * Routes each Message2 received from an upstream flow to the SessionManager and its socket
 * session. Every message, null included, first goes to SessionManager.emitImport. The code then
 * branches on the message subtype. Most branches read values from the message through its static
 * dispatch and forward them with SocketSession.dispatch on streamer.streamer, while ClientLog and
 * SendTelemetry call dedicated methods. Claim aborts also record the error on the manager, video
 * frames run a reflective probe before sending, and a null message stops the manager.
 */
package com.jallelor.sdk.float_

import android.graphics.RectF
import android.media.AudioTrack
import android.view.View
import android.view.ViewConfiguration
import com.jallelor.sdk.Canceler
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.core.FrameMetadata
import com.jallelor.sdk.core.ProbeKey
import com.jallelor.sdk.core.ReflectionCache
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.logging.LogRecord
import com.jallelor.sdk.videoconfig.MediaKind
import com.jallelor.sdk.motion.MotionUpdate.FrameEvent
import com.jallelor.sdk.network.SocketSession
import com.jallelor.sdk.imaging.TimestampedResult
import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.crop.Message2.CameraSettings
import com.jallelor.sdk.crop.Message2.ClientLog
import com.jallelor.sdk.crop.Message2.ClientMotion
import com.jallelor.sdk.crop.Message2.ClientStart
import com.jallelor.sdk.crop.Message2.Empty
import com.jallelor.sdk.crop.Message2.SendClaimAbort
import com.jallelor.sdk.crop.Message2.SendClaimCanceled
import com.jallelor.sdk.crop.Message2.SendLuxData
import com.jallelor.sdk.crop.Message2.SendTelemetry
import com.jallelor.sdk.crop.Message2.VideoFrame
import com.jallelor.sdk.crop.ResultState
import com.jallelor.sdk.crop.VideoData
import com.jallelor.sdk.crop.StatsReporter
import com.jallelor.sdk.utils.ByteEncoding
import com.jallelor.sdk.utils.ScopeNames
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state of its own; the scope and the SessionManager are supplied by the caller.
 */
class StreamerActionCollector(private val scope: CoroutineScope, private val streamer: SessionManager) :
    FlowCollector<Message2?> {

    /**
     * handleAction is not suspending, so all work for a message runs on the collecting coroutine.
     * The next message is only taken once the current one has been handled or has thrown.
     */
    override suspend fun emit(value: Message2?) = handleAction(value)

    private fun handleAction(action: Message2?) {
        val tag = ScopeNames.dispatch(arrayOf<Any?>(scope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String?
        "Streamer Action: $action"

        // Runs before the type branch, so the manager sees every action, including null and
        // unmatched subtypes that the branch then ignores.
        streamer.emitImport(action)

        when (action) {
            is Empty -> {
                val session = streamer.streamer
                SocketSession.dispatch(arrayOf<Any?>(session), 1900759261, -1900759245, System.identityHashCode(session))
            }
            is ClientStart -> {
                val session = streamer.streamer
                val packet = ClientStart.dispatch(arrayOf<Any?>(action), -369669311, 369669311, System.identityHashCode(action)) as ClientStartPacket?
                SocketSession.dispatch(arrayOf<Any?>(session, packet), -1773880101, 1773880101, System.identityHashCode(session))
            }
            is SendLuxData -> {
                val session = streamer.streamer
                val luxData = SendLuxData.dispatch(arrayOf<Any?>(action), -1254659301, 1254659302, System.identityHashCode(action)) as TimestampedResult?
                SocketSession.dispatch(arrayOf<Any?>(session, luxData), -109562688, 109562707, System.identityHashCode(session))
            }
            is SendClaimAbort -> {
                // The error is stored on the manager before anything is sent, so the manager holds
                // it even if the later socket call throws.
                val error = SendClaimAbort.dispatch(arrayOf<Any?>(action), -1878795066, 1878795067, System.identityHashCode(action)) as JalleLorException
                streamer.setError(error)
                val session = streamer.streamer
                val reportedError = SendClaimAbort.dispatch(arrayOf<Any?>(action), -1878795066, 1878795067, System.identityHashCode(action)) as JalleLorException
                // Uses the same SocketSession.dispatch selector as the SendClaimCanceled branch.
                // Only the second argument differs: an error code from SessionManager.errorCode
                // here, and a cancel reason key there.
                SocketSession.dispatch(arrayOf<Any?>(session, SessionManager.errorCode(reportedError)), 461926583, -461926570, System.identityHashCode(session))
            }
            is SendClaimCanceled -> {
                val session = streamer.streamer
                val cancel = SendClaimCanceled.dispatch(arrayOf<Any?>(action), -1072795961, 1072795964, System.identityHashCode(action)) as Canceler
                SocketSession.dispatch(arrayOf<Any?>(session, SessionManager.cancelReasonKey(cancel)), 461926583, -461926570, System.identityHashCode(session))
            }
            is CameraSettings -> {
                val session = streamer.streamer
                val lensFacing = CameraSettings.dispatch(arrayOf<Any?>(action), 2054323937, -2054323936, System.identityHashCode(action)) as LensFacing?
                val physicalCameraIndex = CameraSettings.dispatch(arrayOf<Any?>(action), 398219008, -398219004, System.identityHashCode(action)) as Int
                // Unlike the other branches, the last argument here is the camera index itself
                // rather than an identity hash.
                SocketSession.dispatch(arrayOf<Any?>(session, lensFacing, physicalCameraIndex), -1071108482, 1071108506, physicalCameraIndex)
            }
            is VideoFrame -> {
                val videoData = VideoFrame.dispatch(arrayOf<Any?>(action), 1533146031, -1533146028, System.identityHashCode(action)) as VideoData
                // Reports the AND5 probe through a reflectively resolved method, cached after the first lookup.
                try {
                    // methodCache is a shared map keyed by int. Once the probe method is stored
                    // under this key, later frames skip the class lookup.
                    val methods = ReflectionCache.methodCache
                    var probe = methods[-660802462]
                    if (probe == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        // The index is 30 shifted by the sign of the minimum volume: a positive
                        // value gives 29, zero gives 30, and a negative value gives 31.
                        val classIndex = 30 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                        val classKey = (55993 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        probe = (ReflectionCache.resolveClass(classIndex, classKey,
                            161 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)) as Class<*>)
                            .getMethod("do", ProbeKey::class.java)
                        methods[-660802462] = probe
                    }
                    (probe as Method).invoke(null, ProbeKey.AND5)
                } catch (e: Throwable) {
                    // The cause is unwrapped so that an exception thrown inside the invoked method
                    // surfaces itself rather than its reflection wrapper. Any probe failure leaves
                    // emit before the frame is sent.
                    throw e.cause ?: e
                }
                // Only an JalleLorException from the frame send is caught; any other throwable
                // propagates out of emit.
                var videoFrameError: JalleLorException? = null
                try {
                    val session = streamer.streamer
                    // All frame values are read inside the try, so a JalleLorException raised
                    // while reading them is also turned into an error state.
                    val frameBytes = VideoData.dispatch(arrayOf<Any?>(videoData), -1646000210, 1646000221, System.identityHashCode(videoData)) as ByteArray?
                    val timestamp = VideoData.dispatch(arrayOf<Any?>(videoData), -91695295, 91695301, System.identityHashCode(videoData)) as Long
                    val items = VideoData.dispatch(arrayOf<Any?>(videoData), -146657672, 146657673, System.identityHashCode(videoData)) as List<*>?
                    val cropRect = VideoData.dispatch(arrayOf<Any?>(videoData), 412766248, -412766240, System.identityHashCode(videoData)) as RectF?
                    val faceRect = VideoData.dispatch(arrayOf<Any?>(videoData), 1024449004, -1024449002, System.identityHashCode(videoData)) as RectF?
                    val encoded = if ((VideoData.dispatch(arrayOf<Any?>(videoData), -2041111691, 2041111691, System.identityHashCode(videoData)) as ByteArray?) == null) {
                        ""
                    } else {
                        ByteEncoding.dispatch(
                            arrayOf<Any?>(VideoData.dispatch(arrayOf<Any?>(videoData), -2041111691, 2041111691, System.identityHashCode(videoData)) as ByteArray?),
                            1370057001, -1370056999, System.currentTimeMillis().toInt()
                        ) as String? ?: ""
                    }
                    val mediaKind = VideoData.dispatch(arrayOf<Any?>(videoData), 1098785620, -1098785613, System.identityHashCode(videoData)) as MediaKind?
                    val frameMetadata = VideoData.dispatch(arrayOf<Any?>(videoData), 2055843846, -2055843842, System.identityHashCode(videoData)) as FrameMetadata?
                    val enabled = VideoData.dispatch(arrayOf<Any?>(videoData), -565106744, 565106754, System.identityHashCode(videoData)) as Boolean
                    SocketSession.dispatch(
                        arrayOf<Any?>(session, frameBytes, timestamp, items, cropRect, faceRect, encoded, mediaKind, frameMetadata, enabled),
                        -611443401, 611443431, System.identityHashCode(session)
                    )
                } catch (video: JalleLorException) {
                    videoFrameError = video
                }
                // A failed frame is reported as a ResultState.Error on the manager instead of
                // ending the collection.
                if (videoFrameError != null) streamer.emitState(ResultState.Error(videoFrameError))
            }
            is ClientMotion -> {
                val session = streamer.streamer
                SocketSession.dispatch(
                    arrayOf<Any?>(session, ClientMotion.dispatch(arrayOf<Any?>(action), 746825424, -746825421, System.identityHashCode(action)) as FrameEvent?),
                    385136051, -385136028, System.identityHashCode(session)
                )
            }
            is ClientLog -> streamer.logEvent(ClientLog.dispatch(arrayOf<Any?>(action), -1560370606, 1560370607, System.identityHashCode(action)) as LogRecord)
            is SendTelemetry -> streamer.streamer.sendTelemetry(SendTelemetry.dispatch(arrayOf<Any?>(action), 803234374, -803234374, System.identityHashCode(action)) as StatsReporter)
            // A null message is treated as the end signal and stops the manager. Because
            // emitImport has already run, it sees the null before the stop.
            null -> streamer.stop()
            else -> Unit
        }
    }
}
