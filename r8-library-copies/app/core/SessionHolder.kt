// R8 copies of library internals cut out of SessionHolder (no public counterpart; not compiled; see README).
// Cut from src/main/java/app/core/SessionHolder.kt: Firebase Sessions settings (SettingsProvider getters, the manifest
// meta-data form) and its session-event transport (datatransport), CameraX ImageCapture JPEG processing (decodeImage,
// extractJpegBytes, encodeYuvToJpeg, the FutureCallback onSuccess/onError, notifyIfChanged), and the FingerprintJS Pro
// client call (sendAndWait and the client built by fromContext; that SDK is not served). No project file calls these.

import A.ExifHolder
import A.TransformUtils
import C.SessionSubscriber
import E.ExtraMetadata
import E9.TaskLambda
import G.EncodeException
import H.ProcessedImage
import N5.CrashLogger
import R5.ContextProvider
import T3.SessionInitiator
import T3.SessionRunnable
import T3.ToolbarBinding
import V3.EventEncoding
import V3.Priority
import V3.TransportClient
import V3.TransportEvent
import Y3.IntegrationTransport
import m7.TransportFactoryProvider
import app.presenter2.PresenterCallback
import app.presenter2.PresenterSession
import v7.EventTransport
import x7.SessionEvent
import y.ImageRequest
import y0.ExifReader
import sessionconfig.SettingsProvider

// class SessionHolder(val value: Any) : SessionSubscriber, SettingsProvider {

  constructor(context: Context, variant: Int) : this(fromContext(context, variant))

  constructor(transportFactoryProvider: TransportFactoryProvider) : this(transportFactoryProvider as Any)

  constructor(other: SessionHolder) : this(EventTransport(other))

  override fun getSessionsEnabled(): Boolean? =
    value.let { (value as android.os.Bundle) }
      .let {
        // An absent key yields null rather than false, so callers can tell "unset" from
        // "disabled".
        if (it.containsKey("firebase_sessions_enabled")) {
          it.getBoolean("firebase_sessions_enabled")
        } else {
          null
        }
      }

  override fun acceptVoid(result: Any?) {
    result as Void?
  }

  override fun getSamplingRate(): Double? =
    value.let { (value as android.os.Bundle) }
      .let {
        if (it.containsKey("firebase_sessions_sampling_rate")) {
          it.getDouble("firebase_sessions_sampling_rate")
        } else {
          null
        }
      }

  override fun getSessionRestartTimeout(): Duration? =
    value.let { (value as android.os.Bundle) }
      .let {
        if (it.containsKey("firebase_sessions_sessions_restart_timeout")) {
          // Stored as whole seconds; a value of 1800 gives 30 minutes.
          val timeout = it.getInt("firebase_sessions_sessions_restart_timeout")
          timeout.seconds
        } else {
          null
        }
      }

  override suspend fun updateSettings() = Unit

  fun decodeImage(input: Any): Any {
    val request = input as ImageRequest
    val packet = request.packet
    // The image is closed in every case, including an unsupported format or a failed encode.
    try {
      return when (val format = packet.format) {
        ImageFormat.YUV_420_888 -> encodeYuvToJpeg(request)
        ImageFormat.JPEG -> extractJpegBytes(request)
        else -> throw IllegalArgumentException("Unexpected format: $format")
      }
    } finally {
      (packet.data as CapturedImage).close()
    }
  }

  override fun onError(error: Throwable) {
    (value as CapturedImage).close()
  }

  /**
   * Blocks the caller until one of the two callbacks releases the single-count latch. On
   * interrupt, the stack trace is printed and the method returns without restoring the interrupt
   * status.
   */
  fun sendAndWait(listener: DialogClickListener) {
    val latch = CountDownLatch(1)
    val onSuccess = DispatchFunction(0, listener, latch)
    val onFailure = DispatchFunction(1, listener, latch)
    val binding = value as ToolbarBinding
    val emptyValues = kotlin.collections.w_2.d()
    val timestamp = android.support.v4.media.session.b_2.b()
    val initiator = SessionInitiator(binding, timestamp, null, emptyValues, "", onSuccess, onFailure)
    Render.submit(CrashLogger.wrap(SessionRunnable(initiator, 0)))
    try {
      latch.await()
    } catch (e: InterruptedException) {
      e.printStackTrace()
    }
  }

  fun publishSessionEvent(sessionEvent: SessionEvent) {
    val sessionsTransport = (value as TransportFactoryProvider).get() as TransportClient
    (sessionsTransport as IntegrationTransport)
      .getTransport(
        "FIREBASE_APPQUALITY_SESSION",
        EventEncoding("json"),
        PresenterCallback(this, 5),
      ).schedule(
        TransportEvent(sessionEvent, Priority.DEFAULT, null),
        CaseDispatcher(10),
      )
  }

  fun extractJpegBytes(request: ImageRequest): ProcessedImage {
    val packet = request.packet
    val image = packet.data as CapturedImage
    val metadata = (value as EventTransport).metadata as ExtraMetadata?
    var start = 0
    var jpegBytes: ByteArray
    if (metadata != null) {
      val buffer = image.getPlanes()[0].getBuffer()
      val capacity = buffer.capacity()
      jpegBytes = ByteArray(capacity)
      (buffer as Buffer).rewind()
      buffer.get(jpegBytes)

      // Walks the marker segments after the SOI marker. Reaching the start-of-scan marker keeps
      // the whole buffer; otherwise the bytes from the next SOI marker on are used.
      var searchIndex = 2
      var offset = 2
      while (true) {
        // A marker needs four bytes: 0xFF, a type byte and a two-byte big-endian length. The
        // length counts itself but not the marker, hence the +2. For example, FF E1 00 10 at
        // offset 2 moves the offset to 2 + 16 + 2 = 20.
        if (offset + 4 <= capacity && jpegBytes[offset] == 0xFF.toByte()) {
          // On the start-of-scan marker the loop falls through with start still 0, so the whole
          // buffer up to its limit is kept.
          if (jpegBytes[offset + 1] != 0xDA.toByte()) {
            val length =
              ((jpegBytes[offset + 2].toInt() and 0xFF) shl 8) or (jpegBytes[offset + 3].toInt() and 0xFF)
            offset += length + 2
            continue
          }
        } else {
          // This branch runs when no valid marker sits at the offset. It scans forward from index
          // 2 for the next FF D8 pair and keeps the bytes from there on.
          while (true) {
            val next = searchIndex + 1
            if (next > capacity) {
              start = -1
              break
            }
            if (jpegBytes[searchIndex] == 0xFF.toByte() && jpegBytes[next] == 0xD8.toByte()) {
              start = searchIndex
              break
            }
            searchIndex = next
          }
          // If no FF D8 pair is found, the full copy made above is returned unchanged.
          if (start == -1) {
            break
          }
        }
        // The copy ends at the buffer's limit, not its capacity, so padding past the limit is
        // dropped.
        jpegBytes = jpegBytes.copyOfRange(start, buffer.limit())
        break
      }
    } else {
      val buffer = image.getPlanes()[0].getBuffer()
      jpegBytes = ByteArray(buffer.capacity())
      (buffer as Buffer).rewind()
      buffer.get(jpegBytes)
    }
    // Throws NullPointerException when the packet carries no Exif.
    val exif = packet.exif!!
    return ProcessedImage(
      jpegBytes,
      exif,
      ImageFormat.JPEG,
      packet.size,
      packet.cropRect,
      packet.rotationDegrees,
      packet.sensorToBufferTransform,
      packet.captureMetadata,
    )
  }

  fun notifyIfChanged() {
    val controller = value as CaptureController
    synchronized(controller.pendingValue) {
      // getAndSet(null) consumes the pending value, so each pending value triggers at most one
      // refresh.
      val previous = controller.pendingValue.getAndSet(null) as Int?
      if (previous != null && previous != controller.currentValue()) {
        controller.refresh()
      }
    }
  }

  companion object {
    @JvmStatic
    fun encodeYuvToJpeg(request: ImageRequest): ProcessedImage {
      val packet = request.packet
      val image = packet.data as CapturedImage
      val croppingRect = packet.cropRect
      val jpegBytes =
        try {
          DetectorViewUtils.yuvToJpegBytes(image, croppingRect, request.jpegQuality, packet.rotationDegrees)
        } catch (e: EncodeException) {
          throw ImageProcessingException("Failed to encode the image to JPEG.", e)
        }
      val exifHolder =
        try {
          val exif = ExifHolder(ExifReader(ByteArrayInputStream(jpegBytes)))
          exif
        } catch (e: IOException) {
          throw ImageProcessingException("Failed to extract Exif from YUV-generated JPEG", e)
        }
      val inputSize =
        Size(
          croppingRect.width(),
          croppingRect.height(),
        )
      val cropRect =
        Rect(
          0,
          0,
          croppingRect.width(),
          croppingRect.height(),
        )
      val normalizedRect: RectF = TransformUtils.normalizedRect
      val matrix =
        Matrix(
          packet.sensorToBufferTransform,
        )
      // Shifts the transform by the crop's top-left corner. A crop starting at (100, 50)
      // translates by (-100, -50).
      matrix.postTranslate(-croppingRect.left.toFloat(), -croppingRect.top.toFloat())
      return ProcessedImage(
        jpegBytes,
        exifHolder,
        ImageFormat.JPEG,
        inputSize,
        cropRect,
        packet.rotationDegrees,
        matrix,
        packet.captureMetadata,
      )
    }

    private fun fromContext(context: Context, variant: Int): Any =
      when (variant) {
        // Falls back to Bundle.EMPTY when the manifest has no meta-data, so the settings getters
        // return null instead of failing.
        8 ->
          context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData ?: Bundle.EMPTY
        else -> ToolbarBinding(TaskLambda(5, ContextProvider(context, 2), PresenterSession(8)))
      }

  }
