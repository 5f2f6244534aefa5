package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.crop.Breaker
import com.jallelor.sdk.crop.Config
import com.jallelor.sdk.crop.Dispatchable
import com.jallelor.sdk.crop.DoubleProvider
import com.jallelor.sdk.crop.EncodedFrame
import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.crop.VideoData
import com.jallelor.sdk.crop.CropRect
import com.jallelor.sdk.crypto.AttestationLevel
import com.jallelor.sdk.crypto.AttestationException
import com.jallelor.sdk.session2.FlowSource as SessionParams
import com.jallelor.sdk.videoconfig.EncoderSetup
import com.jallelor.sdk.videoconfig.MediaKind
import com.jallelor.sdk.core.VideoFrameKind
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.logTag
import v9.d0
import u8.l_2

/**
 * Turns encoded frames into signed video messages on the session's message flow and drives display
 * state changes.
 */
class SessionScope(
    private val session: Config,
    private val signer: Breaker,
    private val doubleProvider: DoubleProvider,
    private val cryptoMode: AttestationLevel,
    private val actionChannel: l_2,
) : BaseCoroutineScope(), Dispatchable {

    private suspend fun startStreaming(displayState: DisplayState.Loading) =
        onLoading(displayState)

    private suspend fun onFrameEncoded(encodedFrame: EncodedFrame) {
        logTag
        val encodedData = encodedFrame.data
        ("onFrameEncoded -> streamer \uD83D\uDED2 frame size=${encodedData.size}").also {
        }
        // Frames are signed only when attestation is supported; a failed signature leaves it null
        val signature: ByteArray? = if (cryptoMode == AttestationLevel.UNSUPPORTED) null else {
            try {
                signer.sign(encodedData)
            } catch (e: AttestationException) {
                e.printStackTrace()
                IPLog.i(logTag, e.localizedMessage)
                null
            }
        }
        // With no session params, encoder setup or media kind yet, the frame is dropped silently
        // after any signing work has already run.
        val sessionParams: SessionParams = (session.sessionParamsFlow() as d0<*>).value as SessionParams? ?: return
        val encoderSetup: EncoderSetup = sessionParams.encoderSetup ?: return
        val encoderKind: MediaKind = encoderSetup.mediaKind ?: return

        try {
            // Sensor samples are fetched for this frame's timestamp; the final flag is passed so
            // the provider can treat the last frame differently.
            val sensorData = doubleProvider.process(encodedFrame.timestamp, encodedFrame.isFinal)
            // The comma-joined sample list is built but never read afterwards; an empty sensor
            // list leaves it empty.
            val samplesSb = StringBuffer()
            for (sample in sensorData) {
                if (samplesSb.isNotEmpty()) {
                    samplesSb.append(",")
                }
                samplesSb.append(sample.value)
            }

            // Frame and sensor timings are read here but not used further
            logTag
            encodedFrame.timestamp
            sensorData.firstOrNull()?.timestamp
            sensorData.lastOrNull()?.timestamp

            session.messageFlow().emit(
                Message2.VideoFrame(
                    VideoData(
                        encodedData,
                        encodedFrame.timestamp,
                        sensorData,
                        ((session.cropRectFlow() as d0<*>).value as CropRect?)?.cropRectNormalised,
                        encodedFrame.region,
                        signature,
                        encoderKind,
                        if (encodedFrame.isSupplementary) VideoFrameKind.SUPPLEMENTARY else VideoFrameKind.AUTHENTICATION,
                        encodedFrame.isFinal
                    )
                )
            )

        } catch (e: JalleLorException) {
            // An JalleLorException from sensor processing or emitting is turned into a failure
            // command instead of propagating, so the frame is lost and the session is told it
            // failed.
            actionChannel.c(Command.Failed(e))
        }
    }

    private suspend fun drainFrames(displayState: DisplayState.Streaming) {
        // Streaming is stopped before the finished state is published, carrying the same payload
        // forward.
        stopStreaming()
        updateState(DisplayState.Finished(displayState.payload))
    }
}
