package app.core

import A.ExifHolder
import A.TransformUtils
import collector.DialogClickListener
import C.SessionSubscriber
import C5.ArgumentChecks
import E.ExtraMetadata
import E9.TaskLambda
import G.EncodeException
import H.ProcessedImage
import N5.CrashLogger
import R5.ContextProvider
import S9.HttpClient
import S9.OkHttpClientBuilder
import T3.SessionInitiator
import T3.SessionRunnable
import T3.ToolbarBinding
import T9.DurationChecks
import V3.EventEncoding
import V3.Priority
import V3.TransportClient
import V3.TransportEvent
import W6.CaseDispatcher
import Y3.IntegrationTransport
import Za.GsonConverterFactory
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.Size
import android.widget.EditText
import com.google.gson.Gson
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.Buffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import m7.TransportFactoryProvider
import app.support.DetectorViewUtils
import p4.RetrofitBuilder
import app.presenter2.PresenterCallback
import app.presenter2.PresenterSession
import v7.EventTransport
import app.callbacks.DispatchFunction
import x7.SessionEvent
import y.ImageRequest
import y0.ExifReader
import z.SessionComponent
import z3.ApiService
import sessionconfig.SettingsProvider

/**
 * Holds one untyped value, and each method casts it to the type it needs. Calling a method that
 * does not match the constructor used throws ClassCastException.
 */
class SessionHolder(
  val value: Any,
) : SessionSubscriber,
  SettingsProvider {
  constructor(context: Context, variant: Int) : this(fromContext(context, variant))

  constructor(baseUrl: String) : this(createApiService(baseUrl))

  /**
   * Copies the list, so later changes to the caller's list are not seen here.
   */
  constructor(list: ArrayList<*>) : this(ArrayList(list) as Any)

  constructor(transportFactoryProvider: TransportFactoryProvider) : this(transportFactoryProvider as Any)

  constructor(other: SessionHolder) : this(EventTransport(other))

  constructor(editText: EditText) : this(editTextHelper(editText))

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

  /**
   * Subclasses also match here, so this can return true while getComponent, which needs the exact
   * class, returns null.
   */
  fun hasComponent(componentClass: Class<*>): Boolean =
    value.let { (value as java.util.ArrayList<SessionComponent>) }
      .let { list -> list.any { componentClass.isAssignableFrom(it.javaClass) } }

  fun getComponent(componentClass: Class<*>): SessionComponent? =
    value.let { (value as java.util.ArrayList<SessionComponent>) }
      .let { list -> list.find { it.javaClass == componentClass } }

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

    private fun editTextHelper(editText: EditText): RetrofitBuilder {
      ArgumentChecks.checkNotNull(editText, "editText cannot be null")
      return RetrofitBuilder(editText)
    }

    private fun createApiService(baseUrl: String): ApiService {
      // Call, connect, write and read timeouts all use this same 60-second value.
      val timeout = 60L
      val unit = TimeUnit.SECONDS
      val clientBuilder = OkHttpClientBuilder()
      clientBuilder.callTimeoutMillis = DurationChecks.checkDuration(timeout, unit)
      clientBuilder.connectTimeout(timeout, unit)
      clientBuilder.writeTimeoutMillis = DurationChecks.checkDuration(timeout, unit)
      clientBuilder.readTimeoutMillis = DurationChecks.checkDuration(timeout, unit)
      val retrofitBuilder = PresenterSession(12)
      retrofitBuilder.baseUrl(baseUrl)
      retrofitBuilder.callFactory = HttpClient(clientBuilder)
      (retrofitBuilder.converterFactories as ArrayList<Any?>).add(GsonConverterFactory(Gson()))
      return retrofitBuilder.build().create(ApiService::class.java) as ApiService
    }
  }
}
