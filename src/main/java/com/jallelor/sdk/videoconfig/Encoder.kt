/*
 * Encodes raw frames with MediaCodec synchronously on the caller's thread. start opens a codec,
 * each encode queues one frame and drains the ready output, and finish queues end of stream,
 * drains up to it and stops. Each output buffer is copied into a new Chunk before the listener
 * sees it. The HandlerThread made with every Encoder carries only error callbacks and its own
 * quit.
 */
package com.jallelor.sdk.videoconfig

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.util.Size

/**
 * A video encoder over MediaCodec: takes raw frames in the selector's color format, hands each
 * encoded buffer to its listener as a [Chunk] (codec config buffers marked isLast, to be prepended
 * to the next frame). Listener errors and the thread's end are posted to its handler (the same
 * routes CameraTask's kinds 3 and 4 take).
 */
class Encoder(private val size: Size, private val listener: EncoderListener, private val selector: CodecSelector) {

    interface EncoderListener {
        fun onStarted()
        fun onError(e: Exception)
        fun onFrameEncoded(chunk: Chunk)
    }

    /**
     * The thread runs from construction until stop posts its quit.
     */
    private val thread = HandlerThread("Encoder").apply { start() }
    private val handler = Handler(thread.looper)
    private var codec: MediaCodec? = null
    private val info = MediaCodec.BufferInfo()
    private var frameCount = 0L
    private val settings = VideoSettings()

    @Volatile
    var isReady = false
        private set

    /**
     * The format is built at construction, before start, and it is what Chunk.description returns.
     */
    val format: MediaFormat = MediaFormat.createVideoFormat(selector.host.mediaKind.mimeType, size.width, size.height).apply {
        setInteger(MediaFormat.KEY_COLOR_FORMAT, selector.rank)
        setInteger(MediaFormat.KEY_BIT_RATE, settings.bitrate)
        setInteger(MediaFormat.KEY_FRAME_RATE, settings.frameRate)
        // This is the key-frame interval in seconds, at least 1: a frameInterval of 60 at 30 fps
        // gives 2, while 20 at 30 gives 0 and is raised to 1.
        setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, maxOf(1, settings.frameInterval / settings.frameRate))
    }

    /** Opens the primary codec, else the secondary one. */
    fun start() {
        // The first codec that creates, configures and starts without throwing is kept; failing
        // ones are dropped silently.
        codec = listOf(selector.primaryCodec, selector.secondaryCodec).firstNotNullOfOrNull { info ->
            try {
                MediaCodec.createByCodecName(info.name).apply {
                    configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                    start()
                }
            } catch (e: Exception) {
                null
            }
        }
        if (codec == null) {
            val e = EncoderException("no encoder for $format")
            // The error is posted, so onError arrives later on the handler thread while start
            // returns with isReady still false. onStarted, by contrast, runs on the caller's
            // thread.
            handler.post { notifyError(listener, e) }
            return
        }
        isReady = true
        listener.onStarted()
    }

    fun encode(frame: ByteArray) {
        val codec = codec ?: throw EncoderException("encoder not started")
        try {
            // Waits up to 10 ms for an input buffer. If none is free, the frame is not queued, but
            // the ready output is still drained.
            val index = codec.dequeueInputBuffer(TIMEOUT_US)
            if (index >= 0) {
                val buffer = codec.getInputBuffer(index)!!
                buffer.clear()
                buffer.put(frame, 0, minOf(frame.size, buffer.remaining()))
                // The timestamp in µs comes from the count of queued frames: frame 45 at 30 fps is
                // 45 × 1,000,000 / 30 = 1,500,000.
                codec.queueInputBuffer(index, 0, buffer.position(), frameCount++ * 1_000_000L / settings.frameRate, 0)
            }
            drain()
        } catch (e: IllegalStateException) {
            throw EncoderException(e.message, e)
        }
    }

    /**
     * With timeout 0, this takes only output that is already ready and stops at any negative
     * index, which includes the format-changed signal.
     */
    private fun drain() {
        val codec = codec ?: return
        while (true) {
            val index = codec.dequeueOutputBuffer(info, 0)
            if (index < 0) return
            val buffer = codec.getOutputBuffer(index)!!
            val bytes = ByteArray(info.size)
            buffer.position(info.offset)
            buffer.get(bytes)
            val isConfig = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
            // The buffer is released before the listener runs, so the listener only ever sees the
            // copy.
            codec.releaseOutputBuffer(index, false)
            if (bytes.isNotEmpty()) listener.onFrameEncoded(Chunk(bytes, isConfig))
        }
    }

    /** Sends what the codec still holds, then stops. */
    fun finish() {
        try {
            val codec = codec
            if (codec != null) {
                // If no input buffer frees up in time, end of stream is never queued and only the
                // output already ready is drained.
                val index = codec.dequeueInputBuffer(TIMEOUT_US)
                if (index >= 0) {
                    codec.queueInputBuffer(index, 0, 0, frameCount * 1_000_000L / settings.frameRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    drainToEnd(codec)
                }
            }
            drain()
        } catch (e: Exception) {
            // The failure is reported asynchronously, and stop runs either way.
            handler.post { notifyError(listener, e) }
        }
        stop()
    }

    private fun drainToEnd(codec: MediaCodec) {
        while (true) {
            val index = codec.dequeueOutputBuffer(info, TIMEOUT_US)
            if (index < 0) continue
            val buffer = codec.getOutputBuffer(index)!!
            val bytes = ByteArray(info.size)
            buffer.position(info.offset)
            buffer.get(bytes)
            val isConfig = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
            val isEnd = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
            codec.releaseOutputBuffer(index, false)
            if (bytes.isNotEmpty()) listener.onFrameEncoded(Chunk(bytes, isConfig))
            if (isEnd) return
        }
    }

    fun stop() {
        isReady = false
        val codec = codec ?: return
        // codec is cleared first, so a second stop returns early and later encode calls throw.
        this.codec = null
        try {
            codec.stop()
        } catch (e: Exception) {
            // already stopped
        }
        codec.release()
        // The quit is queued behind any error that finish posted, so quitSafely lets that error
        // callback run before the thread ends.
        handler.post { handleThread(this, thread) }
    }

    companion object {
        private const val TIMEOUT_US = 10_000L

        @JvmStatic
        fun notifyError(listener: EncoderListener, e: Exception) = listener.onError(e)

        @JvmStatic
        fun handleThread(encoder: Encoder, thread: HandlerThread) {
            thread.quitSafely()
        }
    }
}
