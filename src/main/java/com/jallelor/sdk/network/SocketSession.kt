/*
 * Runs one client session over a socket: it opens the connection, encodes and sends outgoing
 * messages, and turns decoded server replies into calls on a SessionListener. Each send goes
 * through MessageEncoder, which also tracks frame counts, bytes sent and upload and server
 * progress. Incoming bytes come back through the encoder's MessageRouter to the handlers for
 * results, edge aborts and progress. Most public send methods do nothing while the socket is
 * disconnected, while submitVideo throws. A delayed task or a socket close or timeout tears the
 * session down through one shared disconnect path.
 */
package com.jallelor.sdk.network

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import com.jallelor.sdk.analysis.face.FaceEvent
import com.jallelor.sdk.attest.AttestationToken
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.config.ClientConfig
import com.jallelor.sdk.core.ClassResolver
import com.jallelor.sdk.core.DebugStorage
import com.jallelor.sdk.core.Payload
import com.jallelor.sdk.core.ProbeKey
import com.jallelor.sdk.core.SdkEvent
import com.jallelor.sdk.core.StartRequest
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.device.DeviceInfo
import com.jallelor.sdk.device.Stopwatch
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.logging.LogRecord
import com.jallelor.sdk.videoconfig.MediaKind
import com.jallelor.sdk.message.IncomingMessage
import com.jallelor.sdk.message.OutgoingMessage
import com.jallelor.sdk.metrics.Metrics
import com.jallelor.sdk.protocol.MessageEncoder
import com.jallelor.sdk.float_.SensorSample
import com.jallelor.sdk.sensor.Signer
import com.jallelor.sdk.session2.FlowSource
import com.jallelor.sdk.state.CameraInfo
import com.jallelor.sdk.state.Clock
import com.jallelor.sdk.state.DelayedTask
import com.jallelor.sdk.state.EndpointInfo
import com.jallelor.sdk.state.MessageRouter
import com.jallelor.sdk.state.ResponseChecks
import com.jallelor.sdk.transport.SocketClient
import java.lang.reflect.Method

class SocketSession(
    val context: Context,
    token: String,
    url: String,
    signature: Signer.Signature,
    private val config: ClientConfig,
    val listener: SessionListener
) {
    interface SessionListener {
        fun onLevel(level: Double)
        fun onStatus(info: Payload)
        fun onStopped()
        fun onStarted()
        fun onFinished()
        fun onConfig(frameRate: FlowSource)
        fun onConnected()
        fun onConnecting()
        fun onError(e: JalleLorException)
    }

    private val endpoints = EndpointInfo(url, signature)
    /**
     * This must come after endpoints, because buildUrl reads endpoints.id while the properties are
     * still being initialized.
     */
    private val socket = SocketClient(buildUrl(token), signature)
    private val videoMetrics = CameraInfo()
    /**
     * The router maps each incoming message class to its handler, so decoded Result, EdgeAbort and
     * Progress messages reach onResult, onEdgeAbort and onProgressUpdate.
     */
    private val encoder = MessageEncoder(
        signature,
        { params: FlowSource -> listener.onConfig(params) },
        DeviceInfo(context),
        Stopwatch(),
        MessageRouter(
            hashMapOf(
                IncomingMessage.Result::class to { message: IncomingMessage -> onResult(message as IncomingMessage.Result) },
                IncomingMessage.EdgeAbort::class to { message: IncomingMessage -> onEdgeAbort(message as IncomingMessage.EdgeAbort) },
                IncomingMessage.Progress::class to { message: IncomingMessage -> onProgressUpdate(message as IncomingMessage.Progress) }
            )
        )
    )
    /**
     * When the scheduled task fires, it disconnects with a null reason.
     */
    private val connectionState = DelayedTask { disconnect(null) }

    @Synchronized
    fun sendAttestation(attestation: AttestationToken) {
        if (!socket.isConnected) return
        send(OutgoingMessage.Attestation(attestation))
    }

    fun sendFaceEvent(event: FaceEvent) {
        if (!socket.isConnected) return
        send(OutgoingMessage.FaceUpdate(event)) { }
    }

    fun updateCamera(lensFacing: LensFacing?, orientation: Int) = videoMetrics.update(lensFacing, orientation)

    fun sendMetrics(metrics: Metrics) {
        if (!socket.isConnected) return
        send(OutgoingMessage.MetricsReport(metrics))
    }

    fun onLogEvent(e: LogRecord) {
        if (!socket.isConnected) return
        send(OutgoingMessage.Log(e))
    }

    /**
     * The reply callback given to send reports onStarted.
     */
    fun sendClientStart(request: StartRequest) {
        if (!socket.isConnected) return
        DebugStorage.storeToken(context.filesDir, request.token)
        reportEvent(SdkEvent.AND7)
        val attestation = AttestationFactory.build(context, endpoints.id, request.options)
        send(OutgoingMessage.ClientStart(request, attestation)) { listener.onStarted() }
    }

    @SuppressLint("DefaultLocale")
    fun submitVideo(
        filename: ByteArray,
        frame: Long?,
        accelerometerSamples: List<SensorSample>?,
        faceLocationOnDisplay: RectF?,
        faceLocationOnImage: RectF?,
        retry: String?,
        mediaKind: MediaKind,
        probe: ProbeKey,
        topDecimated: Boolean
    ) {
        // Unlike the other send methods, this throws rather than returning silently when the
        // socket is disconnected.
        if (!socket.isConnected) throw NetworkException(context, "Cannot send video (socket not connected)")
        DebugStorage.storeVideo(filename)
        val token = endpoints.id
        val videoIndex = encoder.videoIndex
        // This throws if updateCamera has not yet supplied a non-null lens facing.
        val lensFacing = videoMetrics.lensFacing!!
        val orientation = videoMetrics.orientation
        // Frames are numbered from one
        val frameNumber = encoder.frameCount + 1
        // A CryptoException raised here comes out of submitVideo as an UnexpectedErrorException,
        // and nothing has been sent by then.
        val encrypted = encrypt(filename, topDecimated)
        val message = OutgoingMessage.Video(
            token,
            videoIndex,
            lensFacing,
            orientation,
            mediaKind,
            frameNumber,
            topDecimated,
            accelerometerSamples,
            probe,
            faceLocationOnDisplay,
            faceLocationOnImage,
            frame,
            retry,
            encrypted
        )
        // The plaintext size is counted, not the encrypted size.
        encoder.addBytesSent(filename.size.toLong())
        reportEvent(SdkEvent.AND6)
        // Only the top-decimated submission reports onFinished once its reply arrives.
        send(message) { if (topDecimated) listener.onFinished() }
        encoder.onFrameSent()
    }

    fun setFrameRate(fps: Int) = encoder.setFrameRate(fps)

    /**
     * This does nothing if a disconnect is already pending or the socket is closed, so repeated
     * calls never stack up timers.
     */
    fun scheduleDisconnect() {
        if (connectionState.isScheduled) return
        if (!socket.isConnected) return
        connectionState.schedule()
    }

    // Upload progress plus the server's share of what remains
    fun getProgress(): Double {
        val uploaded = encoder.uploadProgress
        // For example, with uploaded 0.6 and server progress 0.5, this gives 0.6 + 0.5 × 0.4 =
        // 0.8.
        return uploaded + encoder.serverProgress * (1.0 - uploaded)
    }

    fun connect() = openSocket()

    fun cancel(reason: String?) {
        if (!socket.isConnected) return
        send(OutgoingMessage.Abort(reason)) { }
    }

    private fun openSocket() {
        // Socket callbacks are forwarded here: messages go to the decoder, while timeouts and
        // closes go into the teardown path.
        socket.connect(object : SocketClient.Listener {
            override fun onConnected() = listener.onConnected()

            override fun onMessage(bytes: ByteArray) = onBytes(bytes)

            override fun onTimeout(reason: String) = onSocketTimeout(reason)

            override fun onClosed(reason: String) = disconnect(reason)
        })
        // This is reported right after connect is requested, before any onConnected callback.
        listener.onConnecting()
    }

    private fun send(message: OutgoingMessage, callback: ((IncomingMessage.Reply) -> Unit)? = null) {
        reportEvent(SdkEvent.AND8)
        // Encoder failures are reported through listener.onError rather than thrown.
        encoder.send(message, socket, config, callback) { e: JalleLorException -> listener.onError(e) }
    }

    private fun onBytes(bytes: ByteArray) {
        encoder.receive(bytes) { e: JalleLorException -> listener.onError(e) }
    }

    private fun onResult(result: IncomingMessage.Result) {
        // The encoder is stopped before the outcome is checked, so it stops for both failed and
        // successful results.
        encoder.stop()
        // A failed result is reported as a ServerException and gets no acknowledgement and no
        // scheduled disconnect.
        if (ResponseChecks.isFailure(result)) {
            reportError(result.reason)
            return
        }
        val passed = result.passed
        val reason = result.reason
        val payload = Payload(passed, reason, endpoints.id)
        // The acknowledgement echoes the result's sequence along with the current time.
        send(OutgoingMessage.ResultAck(Clock.now(), result.sequence))
        listener.onStatus(payload)
        scheduleDisconnect()
    }

    private fun onEdgeAbort(message: IncomingMessage.EdgeAbort) {
        encoder.stop()
        reportError(message.reason)
    }

    private fun onProgressUpdate(message: IncomingMessage.Progress) {
        // The received progress is recorded first, then the server fraction is updated, and then
        // the combined getProgress value goes to onLevel.
        encoder.onProgressReceived()
        encoder.updateServerProgress(message.value)
        listener.onLevel(getProgress())
    }

    private fun encrypt(bytes: ByteArray, topDecimated: Boolean): ByteArray =
        try {
            encoder.encrypt(bytes, topDecimated, endpoints.id)
        } catch (e: CryptoException) {
            e.printStackTrace()
            throw UnexpectedErrorException(context, e)
        }

    private fun buildUrl(s: String) = "$s/${endpoints.id}"

    private fun disconnect(reason: String?) {
        // This guard makes repeated teardown from a timer, a close or a timeout do nothing after
        // the first call.
        if (!socket.isConnected) return
        // Any pending scheduled disconnect is cancelled so it cannot fire again later.
        connectionState.cancel()
        encoder.stop()
        listener.onStopped()
        socket.close(reason)
    }

    private fun reportError(s: String) = listener.onError(ServerException(context, s))

    internal fun onSocketTimeout(s: String?) {
        // The teardown runs first, so listeners get onStopped before the timeout error.
        disconnect(s)
        IPLog.w(TAG, "Socket timeout")
        listener.onError(NetworkException(context, "Socket timeout"))
    }

    // The event hook is resolved reflectively once and cached
    private fun reportEvent(event: SdkEvent) {
        try {
            // The Method is stored under EVENT_METHOD_KEY, so the lookup runs only when the cache
            // has no entry yet.
            val cache = ClassResolver.methodCache
            var method = cache[EVENT_METHOD_KEY]
            if (method == null) {
                // The class is resolved through ClassResolver, and its public method "do" taking
                // one SdkEvent is invoked statically with a null receiver.
                method = (ClassResolver.resolve(30, 55993.toChar(), 160) as Class<*>).getMethod("do", SdkEvent::class.java)
                cache[EVENT_METHOD_KEY] = method
            }
            (method as Method).invoke(null, event)
        } catch (e: Throwable) {
            // Reflective invocation wraps thrown errors, so the cause is rethrown when present;
            // otherwise the original throwable is rethrown.
            throw e.cause ?: e
        }
    }

    companion object {
        val TAG: String = "\uD83D\uDD0C " + "else"

        private const val EVENT_METHOD_KEY = -660802462
    }
}
