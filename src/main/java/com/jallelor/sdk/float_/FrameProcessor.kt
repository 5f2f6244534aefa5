/*
 * Runs a frame encoder driven by flows, with three coroutines launched at construction that
 * collect control signals, the combined input, codec config and size, and the output chunk flow.
 * startEncoder builds and starts a Chunk from the latest size and config. processFrame then queues
 * each frame's metadata and feeds its bytes to that chunk. sendBytes pairs each encoded output
 * with the oldest queued metadata in FIFO order, reports elapsed-time statistics through the
 * Sender, and emits a FrameEncoded. frameQueue, pendingCount and encoderRun are the state these
 * paths share.
 */
package com.jallelor.sdk.float_

import android.content.Context
import android.util.Size
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.crop.EncodedFrame
import com.jallelor.sdk.crop.EncodingStream
import com.jallelor.sdk.crop.FrameEncoded
import com.jallelor.sdk.crop.ErrorType
import com.jallelor.sdk.crop.ErrorType.ExceptionError
import com.jallelor.sdk.crop.ErrorType.IntErrorType
import com.jallelor.sdk.crop.ErrorType.NewErrorType
import com.jallelor.sdk.crop.FrameConfig.Params
import com.jallelor.sdk.metrics.Sender
import com.jallelor.sdk.utils.ArgUtils
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.Payload
import com.jallelor.sdk.utils.SlidingWindow
import com.jallelor.sdk.videoconfig.Chunk
import com.jallelor.sdk.videoconfig.Encoder
import com.jallelor.sdk.videoconfig.EncoderException
import com.jallelor.sdk.videoconfig.CodecSelector
import java.io.ByteArrayOutputStream
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal class FrameProcessor(
    val context: Context,
    private val inputFlow: StateFlow<Params?>,
    private val sizeFlow: StateFlow<Size?>,
    val configFlow: StateFlow<CodecSelector?>,
    private val descriptionFlow: MutableStateFlow<String?>,
    private val controlFlow: Flow<Any?>,
    val eventFlow: MutableSharedFlow<ErrorType>,
    private val frameFlow: MutableSharedFlow<FrameEncoded>,
    private val resultHandler: Sender,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher), EncodingStream {

    /**
     * emit never suspends here: once 42 chunks sit unread in the buffer, the oldest one is
     * dropped.
     */
    val outputFlow = MutableSharedFlow<Chunk>(
        extraBufferCapacity = 42,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // Input frames waiting to be matched with their encoded output
    val frameQueue: Queue<HeldFrameData> = LinkedBlockingQueue()
    /**
     * Holds per-frame durations in seconds, whose min, max, mean and count waitForFrame reports.
     */
    private val frameTimer = SlidingWindow(100)
    var session: Chunk? = null
    // The running encoder; session above holds a codec-config chunk held back for the next frame
    var encoderRun: Chunk? = null
    var frameIndex: Int = 0
    /**
     * Counts only non-repeated frames passed to the encoder, and is compared with
     * params.frameCount to decide when to finish.
     */
    private var pendingCount: Int = 0
    var lastCount: Int = 0
    var lastSnapshot: Encoder? = null
    /**
     * Turns nanoTime differences into seconds, so 33_000_000 ns becomes 0.033.
     */
    private val nanosPerSecond: Double = 1_000_000_000.0
    // Made before the collectors below start, since the control collector may start the encoder at once
    private val callbackHelper = EncoderCallback(this)

    init {
        launch {
            controlFlow.collect(ControlCollector(this@FrameProcessor))
        }
        launch {
            // Every source is a StateFlow and so already holds a value, which means the collector
            // gets ((params, config), size) at once and again on each change, and any part may be
            // null.
            combine(
                combine(inputFlow, configFlow) { params, config -> params to config },
                sizeFlow,
            ) { input, size -> input to size }
                .collect(UpstreamCollector(this@FrameProcessor))
        }
        launch {
            outputFlow.collect(EmitCollector(this@FrameProcessor))
        }
    }

    /**
     * Finishing runs in a coroutine on this scope; with no running encoder nothing happens.
     */
    override fun doStop() {
        launch {
            encoderRun?.finish()
        }
    }

    override fun handleCoroutineException(coroutineContext: CoroutineContext, th: Throwable) {
        // tryEmit does not suspend, so the report can be dropped if the event buffer has no room;
        // the base handler still runs after it.
        eventFlow.tryEmit(ExceptionError(UnexpectedErrorException(context, th)))
        super.handleCoroutineException(coroutineContext, th)
    }

    suspend fun processFrame(params: Params, config: CodecSelector, chunk: Chunk) {
        // The frame is queued only when it is handed to the encoder, so each queued frame is
        // paired with its own encoded output.
        val heldFrame = HeldFrameData(
            System.nanoTime(),
            params.metadata.frameTime,
            params.mirrored,
            params.bounds,
        )
        // When the chunk is not ready the frame is skipped, but lastCount and the finish check
        // below still run.
        if (chunk.isReady()) {
            try {
                // Repeated frames are still encoded but do not count, so with frameCount 3 and one
                // repeat among four frames, finish comes after the third non-repeated one.
                if (!params.isRepeated) {
                    pendingCount++
                }
                ArgUtils.tagOf(this)
                // Queued before encode, so the metadata is already in place when output for this
                // frame reaches sendBytes.
                frameQueue.offer(heldFrame)
                chunk.encode(params.camera.getFrameBytes(config.rank))
            } catch (e: EncoderException) {
                // Without this removal, an entry with no output would stay queued and shift every
                // later output onto the wrong frame's metadata.
                frameQueue.remove(heldFrame)
                eventFlow.emit(ExceptionError(UnexpectedErrorException(context, e)))
            }
        }
        lastCount = params.frameCount
        // Finish encoding once every expected frame has been counted
        if (pendingCount != params.frameCount) {
            return
        }
        // The chunk is finished before NewErrorType is emitted.
        chunk.finish()
        eventFlow.emit(NewErrorType)
    }

    internal suspend fun startEncoder() {
        // Returns without starting anything until both size and config are known.
        val size = sizeFlow.value ?: return
        val config = configFlow.value ?: return
        ArgUtils.tagOf(this)
        val chunk = Chunk(size, callbackHelper, config)
        chunk.start()
        // Sender state is reset before the new encoder is published; encoderRun is set only after
        // the chunk has started.
        resultHandler.reset()
        descriptionFlow.emit(chunk.description().toString())
        encoderRun = chunk
        eventFlow.emit(IntErrorType)
    }

    private suspend fun waitForFrame(frameNanos: Long) {
        // A start 16_000_000 ns ago adds a sample of 0.016.
        val durationSeconds = (System.nanoTime() - frameNanos) / nanosPerSecond
        frameTimer.addSample(durationSeconds)
        resultHandler.send(
            Payload(
                frameTimer.min(),
                frameTimer.max(),
                frameTimer.mean(),
                frameTimer.count()
            )
        )
    }

    suspend fun sendBytes(bytes: ByteArray, isKeyFrame: Boolean) {
        // Encoded output is paired with the oldest queued input frame
        val heldFrame = frameQueue.poll() ?: return
        waitForFrame(heldFrame.startTimeFPS)
        val encodedFrame = EncodedFrame(
            bytes,
            isKeyFrame,
            heldFrame.timestamp,
            heldFrame.isSupplementary,
            heldFrame.faceRectFNormalised,
        )
        frameFlow.emit(FrameEncoded(encodedFrame))
    }

    companion object {
        /**
         * Joins the two arrays in order, so [1, 2] and [3] give [1, 2, 3]; an empty input adds
         * nothing.
         */
        fun concatBytes(first: ByteArray, second: ByteArray): ByteArray {
            return ByteArrayOutputStream().apply {
                write(first)
                write(second)
            }.toByteArray()
        }
    }
}
