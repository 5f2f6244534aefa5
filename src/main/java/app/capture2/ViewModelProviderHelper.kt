package app.capture2

import util.buffer.DataBuffer
import adapter.DeferredRunnable
import adapter.FrameRenderedListenerAdapter
import adapter.MediaCodecAdapter
import analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.viewpager.widget.ViewPager
import analyzer.Measure
import com.google.zxing.FormatException
import binding.ProgressCardBinding
import callback.CallbackHolder
import camera.ImageCaptureException
import camera.ImageProxy
import cameraimpl.AeState
import cameraimpl.AfState
import cameraimpl.AwbState
import cameraimpl.CameraCaptureResult
import cameraimpl.CameraInternal
import cameraimpl.PendingRequest
import cameraimpl.RequestProcessor
import capture.OutputFileResults
import cleanup.Releasable
import com.dorlemex.documentdetector.controller.utils.BitmapUtils
import com.dorlemex.documentdetector.output.DocumentDetectorResult
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.maps.android.ui.RotationLayout
import common.Helpers
import concurrent.Completer
import concurrent.Resolver
import controller.DocumentCaptureController
import data.ApiRequest
import data.ClientName
import app.databinding.Failure
import data.FileKeyValueStore
import data.HttpMethod
import data.KeyValueStore
import data.ListSerializer
import data.Outcome
import data.ParamName
import data.ReadError
import data.StorageFailure
import data.StorageFailures
import app.databinding.Success
import data.WriteTask
import com.google.zxing.datamatrix.decoder.Version
import decoder.CryptoInfo
import strings.StringDecryptor as StringDecoder
import events.EventType
import executors.CameraExecutors
import extractor.DefaultExtractorInput
import extractor.Extractor
import extractor.ExtractorOutput
import extractor.ExtractorsFactory
import androidx.lifecycle.viewmodel.CreationExtras
import failure.SdkFailure
import fieldtypes.FieldType
import format.StringBuilders
import futures.CallbackRunnable
import futures.FutureCallback
import futures.Futures
import gl.GlTask
import imageinfo.CameraCaptureResultImageInfo
import imaging.ImageWriteException
import java.io.BufferedReader
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Queue
import java.util.concurrent.Callable
import javax.net.ssl.HttpsURLConnection
import kotlin.collections.q_2
import kotlin.collections.w_2
import kotlin.reflect.KClass
import com.google.zxing.common.BitMatrix
import measure.Measurer
import media.HeaderBinding
import media.UnrecognizedInputFormatException
import network.RequestMethod
import pipeline.CaptureRequestQueue
import preconditions.Preconditions
import model.properties.CafErrorProperties
import results.Results
import ringbuffer.FrameListener
import context.TransportContext
import sdk.SdkInfo
import session.CaptureSession
import session.CapturedImage
import strutil.StringHelper
import surface.OutConfig
import surface.SurfaceEdge
import surface.SurfaceOutputFactory
import surface.SurfaceProcessorWrapper
import tasks.IndexLookupTask
import tiff.Offset
import tiff.OffsetArrayField
import tiff.OffsetField
import tiff.ByteSink
import tls.TlsVersion
import scheduling.PriorityMapping as Priority
import ui.BubbleDrawable
import upstream.DataReader
import bluetooth.LogUtil as Checks
import android.os.Build
import video.OnFrameRenderedListener
import viewmodel.CaptureViewModel
import widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer

/**
 * Each constructor fills first, second and third with different objects and records its choice in
 * kind. Only release and toString branch on kind. Every other method casts the slots to the types
 * its own constructor stored, so calling it on an instance built another way throws
 * ClassCastException.
 */
class ViewModelProviderHelper : Resolver, MediaCodecAdapter, FutureCallback, ApiRequest, Releasable {
    /**
     * Fixed by the constructor. Only kind 1 and kind 3 select special handling in release and
     * toString.
     */
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun getMethod(): RequestMethod {
        return second as HttpMethod
    }

    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    override fun dequeueOutputBufferIndex(bufferInfo: MediaCodec.BufferInfo): Int {
        // Returns the next output index or a negative status code. It never returns -3 (output
        // buffers changed), because that code is consumed inside the loop.
        var dequeueOutputBuffer: Int
        do {
            val codec = first as MediaCodec
            // A zero timeout makes each call return at once, so "no buffer ready" comes back to
            // the caller instead of blocking here.
            dequeueOutputBuffer = codec.dequeueOutputBuffer(bufferInfo, 0L)
            // Older platforms hand out fresh output buffer arrays when they change
            if (dequeueOutputBuffer == -3 && Build.VERSION.SDK_INT < 21) {
                third = codec.outputBuffers
            }
        } while (dequeueOutputBuffer == -3)
        return dequeueOutputBuffer
    }

    /**
     * The timestamp is not stored.
     */
    constructor(session: CaptureSession?, path: String?, callback: CallbackHolder?, timestamp: Long) {
        this.kind = 4
        third = session
        first = path
        second = callback
    }

    constructor(third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int, unused: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(template: ViewModelProviderHelper) {
        this.kind = 17
        val range = template.third as IntRange
        val path = template.second as String?
        val index = (Results.getOrDefault(Helpers.runBlocking(IndexLookupTask(range, path, 7)), range.first) as Number).toInt()
        // The template's format string receives the index first and the path second.
        val uri = Uri.parse(String.format(template.first as String, index, path))
        val builder = uri.buildUpon()
        val paramName = ParamName.INSTANCE.getValue()
        builder.appendQueryParameter(paramName, ClientName.INSTANCE.getValue() + "/2.7.0")
        first = builder.build().toString()
        second = HttpMethod.GET
        third = w_2.d()
    }

    constructor(tlsVersion: TlsVersion?, items: ArrayList<*>, extraItems: ArrayList<*>) {
        this.kind = 5
        first = tlsVersion
        // These are read-only views, so later changes to the caller's lists still show through
        // them.
        second = Collections.unmodifiableList(items)
        third = Collections.unmodifiableList(extraItems)
    }

    constructor(layout: CoordinatorLayout?, tabLayout: TabLayout?, toolbar: Toolbar?, viewPager: ViewPager?) {
        this.kind = 28
        first = tabLayout
        second = toolbar
        third = viewPager
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        this.kind = 2
        first = store
        second = factory
        third = extras
    }

    @Throws(FormatException::class)
    constructor(bitMatrix: BitMatrix) {
        this.kind = 26
        val dimension = bitMatrix.height
        // Height must lie in 8..144 and be even, and width must be even. Each failing check ends
        // in the FormatException thrown below.
        if (dimension >= 8 && dimension <= 144) {
            val parity = dimension and 1
            if (parity == 0) {
                if (parity == 0) {
                    val columns = bitMatrix.width
                    if ((columns and 1) == 0) {
                        // The one version whose symbol size equals both matrix dimensions; when
                        // there is none, the lookup throws FormatException.
                        run {
                            val version = Version.getVersionForDimensions(dimension, columns)
                            val symbolRows = version.symbolSizeRows
                            if (symbolRows == dimension) {
                                val symbolColumns = version.symbolSizeColumns
                                if (symbolColumns == columns) {
                                    third = version
                                    if (dimension != symbolRows) {
                                        throw IllegalArgumentException("Dimension of bitMarix must match the version size")
                                    }
                                    val regionRows = version.dataRegionSizeRows
                                    val regionRowCount = symbolRows / regionRows
                                    val regionColumns = version.dataRegionSizeColumns
                                    val regionColumnCount = symbolColumns / regionColumns
                                    // Copy the data regions without their alignment patterns
                                    val mapping = BitMatrix(regionColumnCount * regionColumns, regionRowCount * regionRows)
                                    for (regionRow in 0 until regionRowCount) {
                                        val rowOffset = regionRow * regionRows
                                        for (regionColumn in 0 until regionColumnCount) {
                                            val columnOffset = regionColumn * regionColumns
                                            for (i in 0 until regionRows) {
                                                // Each data region has a one-module border on every
                                                // side, so the stride is regionRows + 2 and the
                                                // offset is 1. For example, with regionRows = 6,
                                                // regionRow = 1 and i = 0, the read row is 8 * 1 + 1
                                                // = 9 and the write row is 6.
                                                val readRow = (regionRows + 2) * regionRow + 1 + i
                                                val writeRow = rowOffset + i
                                                for (j in 0 until regionColumns) {
                                                    if (bitMatrix.get((regionColumns + 2) * regionColumn + 1 + j, readRow)) {
                                                        mapping.set(columnOffset + j, writeRow)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    first = mapping
                                    // Same size as the mapping. readModule marks every module it
                                    // visits here.
                                    second = BitMatrix(mapping.width, mapping.height)
                                    return
                                }
                            }
                        }
                        // The size passed the range and parity checks but matches no known
                        // version.
                        throw FormatException.getFormatInstance()
                    }
                }
                throw FormatException.getFormatInstance()
            }
        }
        // Height is out of range or odd.
        throw FormatException.getFormatInstance()
    }

    constructor(order: ByteOrder?) {
        this.kind = 10
        second = ArrayList<Any?>()
        third = ArrayList<Any?>()
        first = order
    }

    constructor(url: String?, params: HashMap<*, *>?) {
        this.kind = 24
        first = url
        second = params
        third = HashMap<Any?, Any?>()
    }

    constructor(listener: FrameListener?) {
        this.kind = 6
        // Lock object shared by enqueue and removeOldest. It is created here so it is never null
        // for this kind.
        second = Any()
        // Holds at most 3 frames. The newest is at the head and the oldest at the tail.
        first = ArrayDeque<Any?>(3)
        third = listener
    }

    constructor(context: Context) {
        this.kind = 13
        val background = BubbleDrawable(context)
        // The first child must be a RotationLayout, or the cast fails during construction.
        val group = LayoutInflater.from(context).inflate(2131558514, null) as ViewGroup
        first = group
        val childAt: View = group.getChildAt(0) as RotationLayout
        second = childAt
        third = childAt.findViewById<View>(2131361880) as TextView?
        background.color = -1
        setBackground(background)
        val textView = third as TextView?
        if (textView != null) {
            textView.setTextAppearance(context, 2132018417)
        }
    }

    constructor(factory: ExtractorsFactory?) {
        this.kind = 12
        first = factory
    }

    constructor(container: ConstraintWidgetContainer?) {
        this.kind = 22
        first = ArrayList<Any?>()
        second = Measure()
        third = container
    }

    constructor(codec: MediaCodec) {
        this.kind = 1
        first = codec
        // From API 21 on, buffers are fetched per index. Only older platforms need the arrays
        // cached up front.
        if (Build.VERSION.SDK_INT < 21) {
            second = codec.inputBuffers
            third = codec.outputBuffers
        }
    }

    constructor(className: String?) {
        this.kind = 3
        // The same node is stored in both second and third. toString starts walking from the node
        // after second.
        val head = I1_2('\u0000', 3)
        second = head
        third = head
        first = className
    }

    constructor() {
        this.kind = 9
        first = HashMap<Any?, Any?>()
        second = HashMap<Any?, Any?>()
        third = HashMap<Any?, Any?>()
    }

    /**
     * Must run under the lock on second. enqueue calls it while already holding that lock, and
     * Java monitors are reentrant.
     */
    fun removeOldest(): Any? {
        synchronized(second!!) {
            return (first as ArrayDeque<*>).removeLast()
        }
    }

    fun offerImage(image: ImageProxy) {
        val imageInfo = image.getImageInfo()
        val captureResult: CameraCaptureResult?
        if (imageInfo is CameraCaptureResultImageInfo) {
            captureResult = imageInfo.cameraCaptureResult
        } else {
            captureResult = null
        }
        // Only frames with settled focus, exposure and white balance are kept
        if (captureResult!!.getAfState() != AfState.LOCKED_FOCUSED && captureResult.getAfState() != AfState.PASSIVE_FOCUSED
            || captureResult.getAeState() != AeState.CONVERGED
            || captureResult.getAwbState() != AwbState.CONVERGED
        ) {
            // A rejected frame is closed right away so its buffer is given back.
            image.close()
        } else {
            enqueue(image)
        }
    }

    @Throws(Exception::class)
    fun enqueue(item: Any?) {
        var evicted: Any?
        synchronized(second!!) {
            // Once 3 frames are queued, the oldest is taken out before the new one is added, so
            // the queue never grows beyond 3.
            if ((first as ArrayDeque<*>).size >= 3) {
                evicted = removeOldest()
            } else {
                evicted = null
            }
            (first as ArrayDeque<Any?>).addFirst(item)
        }
        // The evicted frame is closed outside the lock. This only happens when a listener was
        // supplied.
        if (third as FrameListener? != null && evicted != null) {
            (evicted as ImageProxy).close()
        }
    }

    @Throws(IOException::class)
    fun execute(): DataBuffer {
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        var responseCode = 0
        try {
            val requestUrl = buildUrl(first as String, second as Map<*, *>)
            val message = "GET Request URL: $requestUrl"
            // 2 is Log.VERBOSE, so the URL is logged only when verbose logging is enabled for that
            // tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            val opened = URL(requestUrl).openConnection() as HttpsURLConnection
            connection = opened
            // Both timeouts are 10 seconds. A timeout surfaces as an IOException from this method.
            opened.readTimeout = 10000
            opened.connectTimeout = 10000
            opened.requestMethod = "GET"
            for (entry in (third as HashMap<*, *>).entries) {
                opened.addRequestProperty(entry.key as String?, entry.value as String?)
            }
            opened.connect()
            responseCode = opened.responseCode
            // HttpURLConnection throws IOException here for error status codes, so a DataBuffer is
            // only built from a readable body.
            stream = opened.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                // Reads in 8192-character chunks until end of stream. An empty body yields "", not
                // null.
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
        } finally {
            // The stream and the connection are closed even when reading fails.
            if (stream != null) {
                stream.close()
            }
            if (connection != null) {
                connection.disconnect()
            }
        }
        return DataBuffer(responseCode, body, 5)
    }

    fun getPosition(): Long {
        val input = third as DefaultExtractorInput?
        return if (input != null) input.position else -1L
    }

    // The model stored under key when it is of modelClass, else a new one from the factory with
    // the extras and the key.
    fun <T : ViewModel> getViewModel(key: String, modelClass: KClass<T>): T =
        ViewModelProvider(first as ViewModelStore, second as ViewModelProvider.Factory, third as CreationExtras).get(key, modelClass.java)

    /**
     * third is a one-line lookahead, so repeated calls without nextLine consume nothing.
     */
    @Throws(IOException::class)
    fun hasNextLine(): Boolean {
        if (third as String? != null) {
            return true
        }
        val pending = second as Queue<*>
        // Queued lines are returned before anything is read from the reader. They are not trimmed,
        // and blank queued lines are not skipped.
        if (!pending.isEmpty()) {
            val line = pending.poll() as String?
            third = line
            return true
        }
        var trimmed: String
        do {
            val line = (first as BufferedReader).readLine()
            third = line
            if (line == null) {
                return false
            }
            // Reader lines are trimmed of control characters and spaces, and blank lines are
            // skipped. At end of input third is left null.
            trimmed = line.trim { it <= ' ' }
            third = trimmed
        } while (trimmed.isEmpty())
        return true
    }

    @Throws(IOException::class)
    fun prepare(dataReader: DataReader, uri: Uri, responseHeaders: Map<*, *>, position: Long, length: Long, output: ExtractorOutput) {
        // A new input is created on every call. The extractor chosen earlier is kept and reused.
        val input = DefaultExtractorInput(dataReader, position, length)
        third = input
        if (second as Extractor? != null) {
            return
        }
        val extractors = (first as ExtractorsFactory).createExtractors(uri, responseHeaders)
        // A single candidate is used without sniffing.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    if (extractor.sniff(input)) {
                        second = extractor
                        break
                    }
                } catch (e: EOFException) {
                    // The stream ended while sniffing; try the next extractor
                } finally {
                    // A failed sniff must leave the read position where it started. Peeked bytes
                    // are discarded after every attempt, whether it succeeded or failed.
                    Checks.checkState(second as Extractor? != null || input.position == position)
                    input.peekBufferPosition = 0
                }
            }
            if (second as Extractor? == null) {
                val builder = StringBuilder("None of the available extractors (")
                val names = StringBuilder()
                for (i in extractors.indices) {
                    names.append(extractors[i].javaClass.simpleName)
                    if (i < extractors.size - 1) {
                        names.append(", ")
                    }
                }
                // For example, with extractors A and B the message is "None of the available
                // extractors (A, B) could read the stream."
                val message = builder.append(names.toString()).append(") could read the stream.").toString()
                throw UnrecognizedInputFormatException(message, null, false, 1)
            }
        } else {
            second = extractors[0]
        }
        (second as Extractor).init(output)
    }

    fun createBitmap(): Bitmap {
        // Mode 0 is UNSPECIFIED, so the view is measured at its own content size.
        val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        val group = first as ViewGroup
        group.measure(makeMeasureSpec, makeMeasureSpec)
        val measuredWidth = group.measuredWidth
        val measuredHeight = group.measuredHeight
        group.layout(0, 0, measuredWidth, measuredHeight)
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        // Cleared to transparent so only the drawn view is visible.
        bitmap.eraseColor(0)
        group.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * The single Measure in second is reused for every widget, so this method must not run
     * concurrently for one instance.
     */
    fun measure(measureStrategy: Int, widget: ConstraintWidget, measurer: Measurer): Boolean {
        val behaviors = widget.listDimensionBehaviors
        val horizontal = behaviors[0]
        val measure = second as Measure
        measure.horizontalBehavior = horizontal
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = measureStrategy
        val horizontalMatchConstraints = measure.horizontalBehavior == 3
        val verticalMatchConstraints = measure.verticalBehavior == 3
        val horizontalUseRatio = horizontalMatchConstraints && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatchConstraints && widget.dimensionRatio > 0.0f
        val resolved = widget.resolvedMatchConstraintDefault
        // When a side uses a dimension ratio and its resolved default is 4, that side is passed to
        // the measurer with behaviour 1 instead of 3.
        if (horizontalUseRatio && resolved[0] == 4) {
            measure.horizontalBehavior = 1
        }
        if (verticalUseRatio && resolved[1] == 4) {
            measure.verticalBehavior = 1
        }
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // The strategy is reset so it does not leak into the next measurement.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    @Throws(IOException::class)
    fun nextLine(): String? {
        if (!hasNextLine()) {
            throw NoSuchElementException()
        }
        val line = third as String?
        third = null
        return line
    }

    fun onError(exception: ImageCaptureException?) {
        val holder = second as CallbackHolder
        val table = StringDecoder.table
        EventTracker.trackError(
            EventType.INTERNAL_ERROR,
            CafErrorProperties(
                StringDecoder.decode(-12002418665785L, table),
                if (exception != null) exception.message else StringDecoder.decode(-12019598534969L, table)
            )
        )
        val controller = holder.target as DocumentCaptureController
        val message = controller.context.getString(2131952115)
        // Every capture error ends the flow with this failure result.
        val failure = SdkFailure(message, 0)
        controller.finishWithResult(DocumentDetectorResult(failure))
    }

    fun onImageSaved(outputFileResults: OutputFileResults?) {
        val path = first as String
        val file = File(path)
        val session = third as CaptureSession
        val table = StringDecoder.table
        val prefix = StringDecoder.decode(-2746764142905L, table)
        val prefsName = StringDecoder.decode(-1913540487481L, table)
        val description = prefix + (session.activity as Activity).getSharedPreferences(prefsName, 0)
            .getString(StringDecoder.decode(-2046684473657L, table), null) +
            StringDecoder.decode(-2914267867449L, table) + SdkInfo.VERSION + StringDecoder.decode(-2931447736633L, table) +
            StringDecoder.decode(-2948627605817L, table)
        // A failure to write the EXIF tag is only printed. The saved image is still used.
        try {
            val exif = ExifInterface(file.canonicalPath)
            exif.setAttribute(StringDecoder.decode(-2974397409593L, table), description)
            exif.saveAttributes()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val captured = CapturedImage(path)
        val holder = second as CallbackHolder
        val controller = holder.target as DocumentCaptureController
        if (!controller.isValidationDisabled()) {
            // Retake the picture up to twice while no document is found in it
            if (controller.retryCount < 2 && !controller.isDocumentDetected(BitmapFactory.decodeFile(path))) {
                // The counter is raised before takePicture so the retake sees the updated count.
                controller.retryCount++
                controller.handler.postDelayed(DeferredRunnable(holder, 5), 4000L)
                controller.takePicture(null)
                return
            }
            controller.retryCount = 0
        }
        controller.capturedImage = captured
        val viewModel: CaptureViewModel? = controller.viewModel
        if (viewModel != null) {
            viewModel.loading.postValue(false)
        }
        controller.showPreview(BitmapUtils.loadBitmap(path), true)
        val messageResId = controller.settings.getCaptureStep().messageResId
        controller.showMessage(controller.context.getString(messageResId), controller.stepConfig.messageDuration, null)
        EventTracker.trackEvent(EventType.CAPTURE_TAKEN)
        controller.uploadCapture(path, null)
    }

    /**
     * Reads one module from first and marks it as visited in second.
     */
    fun readModule(row: Int, column: Int, numRows: Int, numColumns: Int): Boolean {
        var r = row
        var c = column
        // Positions outside the matrix wrap around to the opposite edge
        if (r < 0) {
            r += numRows
            // Worked example: with numRows = 12 and r = -1, r becomes 11 and c moves by 4 - (16
            // and 7) = 4.
            c += 4 - ((numRows + 4) and 7)
        }
        if (c < 0) {
            c += numColumns
            // Worked example: with numColumns = 10 and c = -1, c becomes 9 and r moves by 4 - (14
            // and 7) = -2.
            r += 4 - ((numColumns + 4) and 7)
        }
        (second as BitMatrix).set(c, r)
        return (first as BitMatrix).get(c, r)
    }

    /**
     * Packs 8 modules into one value, most significant bit first. The first bit is (row-2,
     * column-2) and the last is (row, column), so the read order fixes the bit order.
     */
    fun readUtah(row: Int, column: Int, numRows: Int, numColumns: Int): Int {
        val row2 = row - 2
        val column2 = column - 2
        var bits = (if (readModule(row2, column2, numRows, numColumns)) 1 else 0) shl 1
        val column1 = column - 1
        bits = (if (readModule(row2, column1, numRows, numColumns)) bits or 1 else bits) shl 1
        val row1 = row - 1
        bits = (if (readModule(row1, column2, numRows, numColumns)) bits or 1 else bits) shl 1
        bits = (if (readModule(row1, column1, numRows, numColumns)) bits or 1 else bits) shl 1
        bits = (if (readModule(row1, column, numRows, numColumns)) bits or 1 else bits) shl 1
        bits = (if (readModule(row, column2, numRows, numColumns)) bits or 1 else bits) shl 1
        bits = (if (readModule(row, column1, numRows, numColumns)) bits or 1 else bits) shl 1
        return if (readModule(row, column, numRows, numColumns)) bits or 1 else bits
    }

    fun setBackendName(backendName: String?) {
        // Null is rejected right away, so build only has to check whether the value was ever set.
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        first = backendName
    }

    fun setBackground(drawable: Drawable?) {
        val view: View = first as ViewGroup
        view.setBackgroundDrawable(drawable)
        if (drawable != null) {
            val rect = Rect()
            drawable.getPadding(rect)
            // The drawable's own padding becomes the view padding, so content sits inside the
            // bubble's border.
            view.setPadding(rect.left, rect.top, rect.right, rect.bottom)
        } else {
            view.setPadding(0, 0, 0, 0)
        }
    }

    fun setPriority(priority: Priority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        third = priority
    }

    fun applyMeasure(container: ConstraintWidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        // The minimums are zeroed while the new size is applied, then restored. A negative minimum
        // is restored as 0.
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        val root = third as ConstraintWidgetContainer
        root.pass = pass
        root.layout()
    }

    fun updateHierarchy(container: ConstraintWidgetContainer) {
        val variableWidgets = first as ArrayList<Any?>
        variableWidgets.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children.get(i) as ConstraintWidget
            val behaviors = widget.listDimensionBehaviors
            // Only children with behaviour 3 on either axis are tracked for later measuring. The
            // list is rebuilt from scratch on every call.
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                variableWidgets.add(widget)
            }
        }
        // Forces the dependency graph to be rebuilt on the next layout.
        container.dependencyGraph.needBuildGraph = true
    }

    @Throws(ImageWriteException::class)
    fun updateOffsets(order: ByteOrder) {
        for (field in second as ArrayList<OffsetField>) {
            // Each offset is written as LONG bytes in the given byte order.
            val bytes = FieldType.LONG.toBytes(field.offset.value.toInt(), order)
            field.target.setBytes(bytes)
        }
        for (field in third as ArrayList<OffsetArrayField>) {
            var i = 0
            var values: IntArray
            while (true) {
                val offsets = field.offsets
                val length = offsets.size
                values = field.values
                if (i >= length) {
                    break
                }
                // Each resolved offset is copied into values before the whole array is written at
                // once.
                values[i] = offsets[i].value.toInt()
                i++
            }
            val bytes = FieldType.LONG.toBytes(values, order)
            field.target.setBytes(bytes)
        }
    }

    override fun release() {
        when (kind) {
            1 -> {
                // The cached buffer arrays are dropped before the codec is released, so a late
                // index lookup on this instance fails immediately.
                second = null
                third = null
                (first as MediaCodec).release()
                return
            }
            else -> {
                val processor = first as SurfaceProcessorWrapper
                // getAndSet makes the processor's release run at most once, even when release is
                // called repeatedly.
                if (!processor.released.getAndSet(true)) {
                    processor.runOnGlThread(DeferredRunnable(processor, 11), GlTask(4))
                }
                CameraExecutors.mainThreadExecutor().execute(DeferredRunnable(this, 13))
                return
            }
        }
    }

    override fun onSuccess(result: Any?) {
        (third as CaptureRequestQueue).inFlight = null
    }

    override fun getHeaders(): Map<*, *> {
        return w_2.d()
    }

    override fun releaseOutputBuffer(index: Int, render: Boolean) {
        (first as MediaCodec).releaseOutputBuffer(index, render)
    }

    override fun setVideoScalingMode(scalingMode: Int) {
        (first as MediaCodec).setVideoScalingMode(scalingMode)
    }

    override fun flush() {
        (first as MediaCodec).flush()
    }

    override fun getParameters(): Map<*, *> {
        return third as q_2
    }

    override fun queueSecureInputBuffer(index: Int, info: CryptoInfo, presentationTimeUs: Long) {
        val frameworkInfo = info.frameworkCryptoInfo
        (first as MediaCodec).queueSecureInputBuffer(index, 0, frameworkInfo, presentationTimeUs, 0)
    }

    override fun getOutputFormat(): MediaFormat {
        return (first as MediaCodec).outputFormat
    }

    override fun getInputBuffer(index: Int): ByteBuffer? {
        if (Build.VERSION.SDK_INT >= 21) {
            return (first as MediaCodec).getInputBuffer(index)
        }
        // On older platforms the index refers to the array cached in the constructor or refreshed
        // by dequeueOutputBufferIndex.
        return (second as Array<ByteBuffer?>)[index]
    }

    override fun setOutputSurface(surface: Surface) {
        (first as MediaCodec).setOutputSurface(surface)
    }

    override fun setOnFrameRenderedListener(listener: OnFrameRenderedListener, handler: Handler) {
        // Wraps the listener so the platform callback is forwarded with this adapter as the codec.
        val adapter = FrameRenderedListenerAdapter(this, listener, 1)
        (first as MediaCodec).setOnFrameRenderedListener(adapter, handler)
    }

    override fun setParameters(bundle: Bundle) {
        (first as MediaCodec).setParameters(bundle)
    }

    override fun getOutputBuffer(index: Int): ByteBuffer? {
        if (Build.VERSION.SDK_INT >= 21) {
            return (first as MediaCodec).getOutputBuffer(index)
        }
        return (third as Array<ByteBuffer?>)[index]
    }

    override fun releaseOutputBuffer(index: Int, renderTimeStampNs: Long) {
        (first as MediaCodec).releaseOutputBuffer(index, renderTimeStampNs)
    }

    override fun dequeueInputBufferIndex(): Int {
        return (first as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun getUrl(): String? {
        return first as String?
    }

    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (first as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun onFailure(t: Throwable) {
        (third as CaptureRequestQueue).inFlight = null
        // Every request still pending is cancelled, and the list is then emptied so none is
        // cancelled twice.
        val pending = first as MutableList<*>
        if (!pending.isEmpty()) {
            for (request in pending) {
                (second as RequestProcessor).cancel(request as PendingRequest)
            }
            pending.clear()
        }
    }

    /**
     * Synchronized on the same monitor as write, so a read never overlaps a write through this
     * instance.
     */
    @Synchronized
    fun read(): Outcome {
        val store = first as KeyValueStore
        val key = second as String?
        val stored = (store as FileKeyValueStore).read(key)
        val result: Outcome
        if (stored is Success) {
            val bytes = stored.value as ByteArray
            var decoded = (third as ListSerializer).deserialize(bytes)
            if (decoded !is Success) {
                if (decoded !is Failure) {
                    throw NoWhenBranchMatchedException()
                }
                // An undecodable payload is reported as ReadError, the same as an unreadable file.
                decoded = Failure(ReadError.INSTANCE)
            }
            result = decoded
        } else {
            if (stored !is Failure) {
                throw NoWhenBranchMatchedException()
            }
            val failure = stored.error as StorageFailure
            if (failure == StorageFailures.MISSING) {
                // A missing file is not an error. It reads as an empty list.
                result = Success(emptyList<Any?>())
            } else {
                if (failure != StorageFailures.UNREADABLE) {
                    throw NoWhenBranchMatchedException()
                }
                result = Failure(ReadError.INSTANCE)
            }
        }
        return result
    }

    override fun toString(): String {
        when (kind) {
            3 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                // The walk starts after the node in second and stops at the first null link. For
                // example, "Name{a, [1, 2]}".
                var holder = (second as I1_2).c as I1_2?
                var separator = ""
                while (holder != null) {
                    val value = holder.b
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // The value is wrapped once so nested arrays print fully. The wrapper's
                        // own outer brackets are then cut off.
                        val text = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.c as I1_2?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    override fun attachCompleter(completer: Completer): Any {
        // The task is registered on the cancellation future, so cancelling the completer reaches
        // the scheduled future.
        val task = TaskRunnable(this, 0)
        val executor = CameraExecutors.directExecutor()
        val cancellationFuture = completer.cancellationFuture
        if (cancellationFuture != null) {
            cancellationFuture.addListener(task, executor)
        }
        (third as HandlerScheduledFuture).completerRef.set(completer)
        // The returned label is used only for description.
        return "HandlerScheduledFuture-" + (second as Callable<*>).toString()
    }

    @Synchronized
    fun write(items: List<*>) {
        val encoded = (third as ListSerializer).serialize(items)
        // A Failure from serialization writes nothing and is not reported.
        if (encoded is Success) {
            val bytes = encoded.value as ByteArray
            val store = first as KeyValueStore
            val key = second as String?
            val fileStore = store as FileKeyValueStore
            synchronized(fileStore) {
                // Blocks until the write has finished. Writers on the same store are serialized by
                // the store's lock.
                Helpers.runBlocking(WriteTask(fileStore, key, bytes, 0))
            }
        } else if (encoded !is Failure) {
            throw NoWhenBranchMatchedException()
        }
    }

    fun addOffsetField(offset: Offset, target: ByteSink) {
        (second as ArrayList<Any?>).add(OffsetField(offset, target))
    }

    fun build(): TransportContext {
        var missing: String
        if (first as String? == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        // All missing names are collected into one message. With both absent, the message is
        // "Missing required properties: backendName priority". The bytes in second are optional.
        if (third as Priority? == null) {
            missing = missing + " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return TransportContext(first as String?, second as ByteArray?, third as Priority?)
    }

    fun linkOutput(input: SurfaceEdge, entry: Map.Entry<*, *>) {
        val output = entry.value as SurfaceEdge
        val resolution = input.streamSpec.resolution
        val format = (entry.key as OutConfig).format
        val cropRect = (entry.key as OutConfig).cropRect
        val rotationDegrees = (entry.key as OutConfig).rotationDegrees
        val mirroring = (entry.key as OutConfig).mirroring
        // The camera is passed only when the input carries a camera transform.
        val camera = if (input.hasCameraTransform) second as CameraInternal? else null
        // Linking must happen on the main thread, and each output can be linked only once. The
        // linked flag is set before the surface future is chained.
        Preconditions.checkMainThread()
        output.checkNotClosed()
        Preconditions.checkState("Consumer can only be linked once.", !output.consumerLinked)
        output.consumerLinked = true
        val surface = output.settableSurface
        val future = Futures.transformAsync(
            surface.getSurfaceFuture(),
            SurfaceOutputFactory(output, surface, format, resolution, cropRect, rotationDegrees, mirroring, camera),
            CameraExecutors.mainThreadExecutor()
        )
        val callback = CallbackHolder(this, 7)
        val executor = CameraExecutors.mainThreadExecutor()
        future.addListener(CallbackRunnable(0, future, callback), executor)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ViewModelProviderHelper {
            // Required views are checked in a fixed order. missingId records the first absent one,
            // which is then reported by resource name.
            val view = inflater.inflate(2131558428, parent, false)
            var missingId = 2131362693
            val headerView = Helpers.findChildViewById(view, 2131362693)
            if (headerView != null) {
                val header = HeaderBinding.bind(headerView)
                missingId = 2131362694
                val contentView = Helpers.findChildViewById(view, 2131362694)
                if (contentView != null) {
                    var contentMissingId = 2131362054
                    if ((Helpers.findChildViewById(contentView, 2131362054) as Chronometer?) != null) {
                        contentMissingId = 2131362224
                        if ((Helpers.findChildViewById(contentView, 2131362224) as MaterialCardView?) != null) {
                            contentMissingId = 2131362449
                            if ((Helpers.findChildViewById(contentView, 2131362449) as Guideline?) != null) {
                                contentMissingId = 2131362450
                                if ((Helpers.findChildViewById(contentView, 2131362450) as Guideline?) != null) {
                                    contentMissingId = 2131362451
                                    if ((Helpers.findChildViewById(contentView, 2131362451) as Guideline?) != null) {
                                        contentMissingId = 2131362542
                                        if ((Helpers.findChildViewById(contentView, 2131362542) as ImageView?) != null) {
                                            contentMissingId = 2131362552
                                            if ((Helpers.findChildViewById(contentView, 2131362552) as ImageView?) != null) {
                                                contentMissingId = 2131362558
                                                if ((Helpers.findChildViewById(contentView, 2131362558) as ImageView?) != null) {
                                                    contentMissingId = 2131362942
                                                    if ((Helpers.findChildViewById(contentView, 2131362942) as ProgressBar?) != null) {
                                                        val layout = contentView as ConstraintLayout
                                                        contentMissingId = 2131362959
                                                        if ((Helpers.findChildViewById(contentView, 2131362959) as ConstraintLayout?) != null) {
                                                            contentMissingId = 2131363164
                                                            if ((Helpers.findChildViewById(contentView, 2131363164) as TextView?) != null) {
                                                                contentMissingId = 2131363285
                                                                val statusText = Helpers.findChildViewById(contentView, 2131363285) as TextView?
                                                                if (statusText != null) {
                                                                    contentMissingId = 2131363509
                                                                    if ((Helpers.findChildViewById(contentView, 2131363509) as TextView?) != null) {
                                                                        contentMissingId = 2131363570
                                                                        if ((Helpers.findChildViewById(contentView, 2131363570) as TextView?) != null) {
                                                                            contentMissingId = 2131363680
                                                                            if (Helpers.findChildViewById(contentView, 2131363680) != null) {
                                                                                // Only the content layout and the status text are
                                                                                // kept in the binding. The other views are checked
                                                                                // for presence only.
                                                                                val binding = ProgressCardBinding(layout, statusText)
                                                                                return ViewModelProviderHelper(view as LinearLayout, header, binding, 27, false)
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A missing view inside the content is named through the content view's
                    // resources.
                    val resourceName = contentView.resources.getResourceName(contentMissingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildUrl(url: String, params: Map<*, *>): String {
            val builder = StringBuilder()
            val iterator = params.entries.iterator()
            // An empty map leaves the query empty, which is handled below
            if (iterator.hasNext()) {
                val entry = iterator.next()
                builder.append(entry.key as String?)
                builder.append("=")
                builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String, "UTF-8") else "")
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    builder.append("&")
                    builder.append(next.key as String?)
                    builder.append("=")
                    builder.append(if (next.value != null) URLEncoder.encode(next.value as String, "UTF-8") else "")
                }
            }
            val query = builder.toString()
            // With no parameters, the URL is returned unchanged.
            if (query.isEmpty()) {
                return url
            }
            if (url.contains("?")) {
                // The URL already has a query, so parameters are joined with "&". If the URL
                // already ends in "&", none is added. For example, "host/p?b=1" becomes
                // "host/p?b=1&a=x+y".
                return StringHelper.concat(url, if (!url.endsWith("&")) "&" + query else query)
            }
            return StringBuilders.concat(url, "?", query)
        }
    }
}
