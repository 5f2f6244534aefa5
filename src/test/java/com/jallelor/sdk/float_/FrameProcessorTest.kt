/*
 * Registers one fake AVC encoder with Robolectric's codec list, then turns control on and waits
 * for IntErrorType. It then feeds one frame through input, reads the encoded frame from frames,
 * and waits for NewErrorType before checking the last timing payload. Every wait is bounded to
 * five seconds, so a stalled encoder fails the test instead of hanging it.
 */
package com.jallelor.sdk.float_

import android.graphics.Bitmap
import android.graphics.RectF
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.util.Size
import org.robolectric.RuntimeEnvironment
import com.jallelor.sdk.cameray.CameraFrameSource
import com.jallelor.sdk.crop.ErrorType
import com.jallelor.sdk.crop.FrameConfig.Params
import com.jallelor.sdk.crop.FrameEncoded
import com.jallelor.sdk.metrics.Sender
import com.jallelor.sdk.utils.Payload
import com.jallelor.sdk.videoconfig.CodecSelector
import com.jallelor.sdk.videoconfig.CodecSource
import com.jallelor.sdk.videoconfig.MediaKind
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * A camera frame handed to the frame processor goes through the video encoder (the
 * device's codec is Robolectric's MediaCodec) and comes out as the flow's FrameEncoded, carrying
 * the frame's time and crop region; the run's timing goes to the metrics sender and the run ends
 * once the expected frames are encoded.
 */
@RunWith(RobolectricTestRunner::class)
class FrameProcessorTest {

    /** The camera is a device: one small still image, as the NV12 bytes the encoder asks for. */
    private class StillFrame(val bytes: ByteArray) : CameraFrameSource {
        override fun getFrameBitmap(i: Int): Bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        override fun getPreviewBitmap(): Bitmap = getFrameBitmap(0)
        /**
         * Every index returns the same array, so whichever frame the processor reads, the encoded
         * data must equal these bytes.
         */
        override fun getFrameBytes(i: Int): ByteArray = bytes
        override fun getFrameTime(): Long = 123_456L
    }

    @Test
    fun aFrameComesOutEncodedWithItsCropRegion() = runBlocking {
        // The only encoder offered declares AVC at 4x4 with the semi-planar YUV 4:2:0 colour
        // format, matching the H264 selector and the 4x4 size flow given to the processor.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("OMX.test.avc.encoder").setIsEncoder(true)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 4, 4)).setIsEncoder(true)
                        .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()
                ).build()
        )
        val selector = CodecSelector(object : CodecSource {
            override val mediaKind = MediaKind.H264
        })
        // Every payload sent is kept here, and reset clears the list, so after a reset only later
        // payloads remain to be checked.
        val timings = ArrayList<Payload>()
        val sender = object : Sender {
            override fun reset() = timings.clear()
            override suspend fun send(payload: Payload) {
                timings.add(payload)
            }
        }
        val input = MutableStateFlow<Params?>(null)
        val control = MutableStateFlow<Any?>(null)
        // A replay of 8 keeps events emitted before first() starts collecting, so a wait cannot
        // miss an event sent right after the processor reacts.
        val events = MutableSharedFlow<ErrorType>(replay = 8)
        val frames = MutableSharedFlow<FrameEncoded>(replay = 8)
        val processor = FrameProcessor(
            RuntimeEnvironment.getApplication(), input, MutableStateFlow(Size(4, 4)),
            MutableStateFlow(selector), MutableStateFlow(null), control, events, frames, sender, Dispatchers.IO,
        )
        control.value = true
        withTimeout(5_000) { events.first { it == ErrorType.IntErrorType } }

        // A 4x4 NV12 frame is 16 luma bytes plus 8 interleaved chroma bytes: 4 * 4 * 3 / 2 = 24.
        // Filling them with 0..23 makes any reordering or cut show up in the comparison.
        val nv12 = ByteArray(4 * 4 * 3 / 2) { it.toByte() }
        // The region must come back with these same normalized values, so the processor has to
        // pass it on without scaling it to the 4x4 frame.
        val region = RectF(0.25f, 0.2f, 0.75f, 0.8f)
        input.value = Params(StillFrame(nv12), false, 1, region)

        val encoded = withTimeout(5_000) { frames.first() }.encodedFrame
        assertArrayEquals(nv12, encoded.data)
        assertEquals(123_456L, encoded.timestamp)
        assertEquals(region, encoded.region)
        assertTrue(encoded.isFinal)
        // The timing payload is checked only after NewErrorType, so the send it comes from has
        // already happened.
        withTimeout(5_000) { events.first { it == ErrorType.NewErrorType } }
        assertEquals(1, timings.last().count)
        processor.stop()
    }
}
