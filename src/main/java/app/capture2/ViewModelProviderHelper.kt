/*
 * Packs several unrelated helpers into one class whose three untyped slots hold whatever the
 * chosen constructor put there, with kind recording that choice. Built with a MediaCodec, it acts
 * as a codec adapter that forwards each call to the codec and, before API 21, serves buffers from
 * arrays cached in second and third. The BitMatrix constructor removes the alignment patterns into
 * first, and readModule and readUtah then read bits from it while marking each visited position in
 * second. Other constructors prepare state for an HTTPS GET through execute and buildUrl, a
 * trimmed line reader, constraint-layout measuring, a TransportContext builder and a ViewModel
 * lookup, while inflate checks a layout's required views and returns a holder for its bindings.
 */
package app.capture2

import util.buffer.DataBuffer
import android.app.Activity
import android.content.Context
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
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
import android.os.PersistableBundle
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
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure
import com.google.zxing.FormatException
import binding.ProgressCardBinding
import camera.ImageProxy
import com.dorlemex.documentdetector.output.DocumentDetectorResult
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import common.Helpers
import app.databinding.Failure
import app.databinding.Success
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import com.google.zxing.datamatrix.decoder.Version
import strings.StringDecryptor
import extractor.Extractor
import extractor.ExtractorOutput
import extractor.ExtractorsFactory
import com.google.android.exoplayer2.decoder.CryptoInfo
import androidx.lifecycle.viewmodel.CreationExtras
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
import java.util.concurrent.Executor
import javax.net.ssl.HttpsURLConnection
import kotlin.reflect.KClass
import com.google.zxing.common.BitMatrix
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measurer
import media.HeaderBinding
import media.UnrecognizedInputFormatException
import model.properties.CafErrorProperties
import context.TransportContext
import okhttp3.TlsVersion
import scheduling.PriorityMapping
import bluetooth.LogUtil
import android.os.Build
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.OnFrameRenderedListener
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer

/**
 * Each constructor fills first, second and third with different objects and records its choice in
 * kind. Only release branches on kind. Every other method casts the slots to the types
 * its own constructor stored, so calling it on an instance built another way throws
 * ClassCastException.
 */
class ViewModelProviderHelper : Resolver<Any?>, MediaCodecAdapter {
    /**
     * Fixed by the constructor. Only kind 1 selects special handling in release.
     */
    @JvmField
    val kind: Int

    /**
     * Main slot: the codec for kind 1, the matrix without alignment patterns for kind 26, the URL
     * for kind 24, the ViewModelStore for kind 2, the list of variable widgets for kind 22 and the
     * byte order for kind 10, among others.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot: for kind 1 before API 21 the cached input buffer array, for kind 26 the matrix
     * of visited positions, for kind 24 the query parameters and for kind 22 the Measure reused by
     * every measure call.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third slot: for kind 1 before API 21 the cached output buffer array, for kind 26 the matched
     * Version, for kind 24 the request headers and for kind 22 the root container; the line reader
     * also keeps the line that hasNextLine found but has not yet returned here.
     */
    @JvmField
    var third: Any? = null

    /**
     * Sets only kind and leaves all three slots null, for setters such as setBackendName and
     * setPriority to fill.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Leaves third null, and takes second before first in the argument order.
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Polls the codec without waiting, because the timeout is 0, and repeats while it returns -3,
     * so callers get a buffer index or some other status code, never -3.
     */
    override fun dequeueOutputBufferIndex(bufferInfo: MediaCodec.BufferInfo): Int {
        var dequeueOutputBuffer: Int
        do {
            val codec = first as MediaCodec
            dequeueOutputBuffer = codec.dequeueOutputBuffer(bufferInfo, 0L)
            // Older platforms hand out fresh output buffer arrays when they change
            if (dequeueOutputBuffer == -3 && Build.VERSION.SDK_INT < 21) {
                // Refreshed so that getOutputBuffer indexes the array the codec is now using.
                third = codec.outputBuffers
            }
        } while (dequeueOutputBuffer == -3)
        return dequeueOutputBuffer
    }

    /**
     * Fills all three slots, with third first in the argument list, unlike the five-argument form.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Same as the four-argument form but in first, second, third order, and the Boolean only
     * selects this overload.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int, unused: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 5: the two lists are wrapped as read-only views, so later changes made through items or
     * extraItems still show through them.
     */
    constructor(tlsVersion: TlsVersion?, items: ArrayList<*>, extraItems: ArrayList<*>) {
        this.kind = 5
        first = tlsVersion
        second = Collections.unmodifiableList(items)
        third = Collections.unmodifiableList(extraItems)
    }

    /**
     * Kind 28: puts the tab layout in first, the toolbar in second and the view pager in third.
     */
    constructor(layout: CoordinatorLayout?, tabLayout: TabLayout?, toolbar: Toolbar?, viewPager: ViewPager?) {
        this.kind = 28
        first = tabLayout
        second = toolbar
        third = viewPager
    }

    /**
     * Kind 2: the three values that getViewModel hands to ViewModelProvider.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        this.kind = 2
        first = store
        second = factory
        third = extras
    }

    /**
     * Kind 26: accepts only a matrix whose height is even and within 8..144, whose width is even
     * and whose size equals a Version exactly, and every other case ends in FormatException. On
     * success first holds the data bits without alignment patterns and second an empty matrix of
     * the same size.
     */
    @Throws(FormatException::class)
    constructor(bitMatrix: BitMatrix) {
        this.kind = 26
        val dimension = bitMatrix.height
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
                                    // The matched version is kept only after both symbol sizes
                                    // agree with the matrix.
                                    third = version
                                    if (dimension != symbolRows) {
                                        throw IllegalArgumentException("Dimension of bitMarix must match the version size")
                                    }
                                    val regionRows = version.dataRegionSizeRows
                                    // The number of regions per side comes from integer division;
                                    // for example, a 32x32 symbol with 14x14 regions gives 32 / 14
                                    // = 2 regions per side and a 28x28 mapping.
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
                                                // Each region sits inside a one-module border on
                                                // every side, so it takes regionRows + 2 rows; with
                                                // 14-row regions, region row 1 at i 0 reads source
                                                // row 16 + 1 = 17 and writes mapping row 14.
                                                val readRow = (regionRows + 2) * regionRow + 1 + i
                                                val writeRow = rowOffset + i
                                                for (j in 0 until regionColumns) {
                                                    // Columns follow the same offset rule, and only set
                                                    // modules are copied because the new mapping starts
                                                    // fully clear.
                                                    if (bitMatrix.get((regionColumns + 2) * regionColumn + 1 + j, readRow)) {
                                                        mapping.set(columnOffset + j, writeRow)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    first = mapping
                                    // Starts empty and then records which positions readModule has
                                    // visited.
                                    second = BitMatrix(mapping.width, mapping.height)
                                    return
                                }
                            }
                        }
                        throw FormatException.getFormatInstance()
                    }
                }
                throw FormatException.getFormatInstance()
            }
        }
        throw FormatException.getFormatInstance()
    }

    /**
     * Kind 10: keeps the byte order along with two new empty lists.
     */
    constructor(order: ByteOrder?) {
        this.kind = 10
        second = ArrayList<Any?>()
        third = ArrayList<Any?>()
        first = order
    }

    /**
     * Kind 24: holds the URL and the parameters that execute uses, plus an empty header map whose
     * entries execute adds to the request.
     */
    constructor(url: String?, params: HashMap<*, *>?) {
        this.kind = 24
        first = url
        second = params
        third = HashMap<Any?, Any?>()
    }

    /**
     * Kind 22: an empty list for updateHierarchy, one Measure reused by every measure call, and
     * the root container that applyMeasure lays out.
     */
    constructor(container: ConstraintWidgetContainer?) {
        this.kind = 22
        first = ArrayList<Any?>()
        second = Measure()
        third = container
    }

    /**
     * Kind 1: from API 21 the codec returns buffers per index, so the buffer arrays are cached
     * only on older platforms.
     */
    constructor(codec: MediaCodec) {
        this.kind = 1
        first = codec
        if (Build.VERSION.SDK_INT < 21) {
            second = codec.inputBuffers
            third = codec.outputBuffers
        }
    }

    /**
     * Kind 9: three new empty hash maps.
     */
    constructor() {
        this.kind = 9
        first = HashMap<Any?, Any?>()
        second = HashMap<Any?, Any?>()
        third = HashMap<Any?, Any?>()
    }

    /**
     * Builds the URL from first and second and sends a GET with 10-second connect and read
     * timeouts and the headers from third. It returns the status code and the UTF-8 body, with 5,
     * in a DataBuffer. The body stays null when no stream comes back, and errors raised while
     * connecting or reading propagate after cleanup.
     */
    @Throws(IOException::class)
    fun execute(): DataBuffer {
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        var responseCode = 0
        try {
            val requestUrl = buildUrl(first as String, second as Map<*, *>)
            val message = "GET Request URL: $requestUrl"
            // Logs the full URL, including its encoded parameters, only when verbose logging is
            // enabled for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
            // Only an https URL yields an HttpsURLConnection, and any other scheme makes this cast
            // throw ClassCastException.
            val opened = URL(requestUrl).openConnection() as HttpsURLConnection
            connection = opened
            opened.readTimeout = 10000
            opened.connectTimeout = 10000
            opened.requestMethod = "GET"
            for (entry in (third as HashMap<*, *>).entries) {
                opened.addRequestProperty(entry.key as String?, entry.value as String?)
            }
            opened.connect()
            responseCode = opened.responseCode
            // For an error status getInputStream throws, so such responses come out as IOException
            // rather than as a DataBuffer.
            stream = opened.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                // Reads 8192 characters at a time until read returns -1 at the end of the stream.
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
            // Runs on success and on failure, and closes the stream before it disconnects the
            // connection.
            if (stream != null) {
                stream.close()
            }
            if (connection != null) {
                connection.disconnect()
            }
        }
        return DataBuffer(responseCode, body, 5)
    }

    // The model stored under key when it is of modelClass, else a new one from the factory with
    // the extras and the key.
    fun <T : ViewModel> getViewModel(key: String, modelClass: KClass<T>): T =
        ViewModelProvider(first as ViewModelStore, second as ViewModelProvider.Factory, third as CreationExtras).get(key, modelClass.java)

    /**
     * Stages the next line in third and returns whether one exists. It checks, in order, a line
     * already held in third, then a line polled from the queue in second (kept as-is, even if
     * blank), then lines from the reader in first. Reader lines are trimmed and blank ones are
     * skipped. Repeated calls without nextLine return true for the same line, and at the end of
     * the reader third is left null and false is returned.
     */
    @Throws(IOException::class)
    fun hasNextLine(): Boolean {
        if (third as String? != null) {
            return true
        }
        val pending = second as Queue<*>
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
            // Trimming drops every char whose code is at most that of space, control characters
            // included, so a line of only spaces and tabs becomes empty and is skipped.
            trimmed = line.trim { it <= ' ' }
            third = trimmed
        } while (trimmed.isEmpty())
        return true
    }

    /**
     * Measures the view group in first with unconstrained specs, lays it out at that natural size
     * and draws it into an ARGB_8888 bitmap of exactly that size. A group that measures to zero
     * width or height makes Bitmap.createBitmap throw.
     */
    fun createBitmap(): Bitmap {
        // Size 0 with mode 0 is an unspecified spec, which lets the group take whatever size its
        // content asks for.
        val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        val group = first as ViewGroup
        group.measure(makeMeasureSpec, makeMeasureSpec)
        val measuredWidth = group.measuredWidth
        val measuredHeight = group.measuredHeight
        group.layout(0, 0, measuredWidth, measuredHeight)
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        // Clears the bitmap to fully transparent, so pixels the group does not paint stay
        // see-through.
        bitmap.eraseColor(0)
        group.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Fills the shared Measure from the widget's behaviours and current size and lets the measurer
     * compute a size. It then writes the width, height and baseline back to the widget and returns
     * whether the measurer asked for another solver pass. The strategy goes back to 0 afterwards,
     * so the next reuse of the Measure does not carry this one over.
     */
    fun measure(measureStrategy: Int, widget: ConstraintWidget, measurer: Measurer): Boolean {
        val behaviors = widget.mListDimensionBehaviors
        val horizontal = behaviors[0]
        val measure = second as Measure
        measure.horizontalBehavior = horizontal
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        // Cleared before the call so that the returned flag reflects only this measurement.
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = measureStrategy
        val horizontalMatchConstraints = measure.horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT
        val verticalMatchConstraints = measure.verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT
        // A ratio counts only when the side is MATCH_CONSTRAINT and the ratio is positive, so a
        // ratio of 0 leaves both behaviours as they were.
        val horizontalUseRatio = horizontalMatchConstraints && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatchConstraints && widget.dimensionRatio > 0.0f
        val resolved = widget.mResolvedMatchConstraintDefault
        // When a side uses a dimension ratio and its resolved default is 4, that side is passed to
        // the measurer as FIXED instead of MATCH_CONSTRAINT.
        if (horizontalUseRatio && resolved[0] == 4) {
            measure.horizontalBehavior = DimensionBehaviour.FIXED
        }
        if (verticalUseRatio && resolved[1] == 4) {
            measure.verticalBehavior = DimensionBehaviour.FIXED
        }
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.setHasBaseline(measure.measuredHasBaseline)
        widget.setBaselineDistance(measure.measuredBaseline)
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * Returns the line that hasNextLine staged in third and clears it, so the next call fetches a
     * new line. Throws NoSuchElementException once the queue and the reader are both exhausted.
     */
    @Throws(IOException::class)
    fun nextLine(): String? {
        if (!hasNextLine()) {
            throw NoSuchElementException()
        }
        val line = third as String?
        third = null
        return line
    }

    /**
     * Reads one module of the matrix in first at row and column, after wrapping negative
     * positions, and marks that position as visited in second. Only negative values are wrapped,
     * and a column that is still negative after the row step wraps by numColumns and shifts the
     * row in the same way.
     */
    fun readModule(row: Int, column: Int, numRows: Int, numColumns: Int): Boolean {
        var r = row
        var c = column
        // Positions outside the matrix wrap around to the opposite edge
        if (r < 0) {
            r += numRows
            // Wrapping the row also moves the column by 4 - ((numRows + 4) and 7); numRows 10
            // gives 4 - 6 = -2, while numRows 12 gives 4 - 0 = 4.
            c += 4 - ((numRows + 4) and 7)
        }
        if (c < 0) {
            c += numColumns
            r += 4 - ((numColumns + 4) and 7)
        }
        (second as BitMatrix).set(c, r)
        return (first as BitMatrix).get(c, r)
    }

    /**
     * Packs eight modules near (row, column) into one value from 0 to 255, most significant bit
     * first. The modules are two cells on row - 2, then three on row - 1, then three on row, each
     * group ending at the given column. Every readModule call also marks its cell, and positions
     * may wrap when row or column is small.
     */
    fun readUtah(row: Int, column: Int, numRows: Int, numColumns: Int): Int {
        val row2 = row - 2
        val column2 = column - 2
        // The first module ends up in bit 7 after seven more shifts, and the last one lands in bit
        // 0 with no shift.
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

    /**
     * Rejects null at once, so build reports a missing backendName only when this was never
     * called.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        first = backendName
    }

    /**
     * Sets the drawable on the group in first and replaces the view's padding with the drawable's
     * own padding. Passing null removes the background and sets all four paddings to zero.
     */
    fun setBackground(drawable: Drawable?) {
        val view: View = first as ViewGroup
        view.setBackgroundDrawable(drawable)
        if (drawable != null) {
            val rect = Rect()
            drawable.getPadding(rect)
            view.setPadding(rect.left, rect.top, rect.right, rect.bottom)
        } else {
            view.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Stores into third, the slot that build checks for priority.
     */
    fun setPriority(priority: PriorityMapping?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        third = priority
    }

    /**
     * Sets the container's size with its minimums cleared, so the new width and height are not
     * clamped by the old minimums. It then restores those minimums, raising negative ones to 0,
     * and runs a layout with the given pass number on the root container in third.
     */
    fun applyMeasure(container: ConstraintWidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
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
        root.setPass(pass)
        root.layout()
    }

    /**
     * Rebuilds the list in first from the container's direct children, then calls invalidateGraph
     * on the container so the dependency graph is marked for rebuilding.
     */
    fun updateHierarchy(container: ConstraintWidgetContainer) {
        val variableWidgets = first as ArrayList<Any?>
        variableWidgets.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children.get(i) as ConstraintWidget
            val behaviors = widget.mListDimensionBehaviors
            // Only children with MATCH_CONSTRAINT on either axis are tracked for later measuring. The
            // list is rebuilt from scratch on every call.
            if (behaviors[0] == DimensionBehaviour.MATCH_CONSTRAINT || behaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT) {
                variableWidgets.add(widget)
            }
        }
        container.invalidateGraph()
    }

    /**
     * Acts only for kind 1, where it drops the cached buffer arrays and releases the codec; for
     * every other kind it does nothing.
     */
    override fun release() {
        when (kind) {
            1 -> {
                second = null
                third = null
                (first as MediaCodec).release()
                return
            }
        }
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

    /**
     * Passes the framework CryptoInfo held inside info, so the decryption parameters reach the
     * codec unchanged.
     */
    override fun queueSecureInputBuffer(index: Int, offset: Int, info: CryptoInfo, presentationTimeUs: Long, flags: Int) {
        val frameworkInfo = info.frameworkCryptoInfo
        (first as MediaCodec).queueSecureInputBuffer(index, offset, frameworkInfo, presentationTimeUs, flags)
    }

    override fun getOutputFormat(): MediaFormat {
        return (first as MediaCodec).outputFormat
    }

    /**
     * Before API 21 the index selects from the array cached at construction, and an index outside
     * that array throws.
     */
    override fun getInputBuffer(index: Int): ByteBuffer? {
        if (Build.VERSION.SDK_INT >= 21) {
            return (first as MediaCodec).getInputBuffer(index)
        }
        return (second as Array<ByteBuffer?>)[index]
    }

    override fun setOutputSurface(surface: Surface) {
        (first as MediaCodec).setOutputSurface(surface)
    }

    /**
     * Wraps the listener so that callbacks report this adapter rather than the raw codec.
     */
    override fun setOnFrameRenderedListener(listener: OnFrameRenderedListener, handler: Handler) {
        val adapter = MediaCodec.OnFrameRenderedListener { _, presentationTimeUs, nanoTime -> listener.onFrameRendered(this, presentationTimeUs, nanoTime) }
        (first as MediaCodec).setOnFrameRenderedListener(adapter, handler)
    }

    override fun setParameters(bundle: Bundle) {
        (first as MediaCodec).setParameters(bundle)
    }

    /**
     * Before API 21 the index selects from the array cached at construction or refreshed by
     * dequeueOutputBufferIndex.
     */
    override fun getOutputBuffer(index: Int): ByteBuffer? {
        if (Build.VERSION.SDK_INT >= 21) {
            return (first as MediaCodec).getOutputBuffer(index)
        }
        return (third as Array<ByteBuffer?>)[index]
    }

    override fun releaseOutputBuffer(index: Int, renderTimeStampNs: Long) {
        (first as MediaCodec).releaseOutputBuffer(index, renderTimeStampNs)
    }

    /**
     * With timeout 0 the call returns at once, and a negative result means no input buffer is free
     * right now.
     */
    override fun dequeueInputBufferIndex(): Int {
        return (first as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun queueInputBuffer(index: Int, offset: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (first as MediaCodec).queueInputBuffer(index, offset, size, presentationTimeUs, flags)
    }

    override fun needsReconfiguration(): Boolean = false

    /**
     * The framework getter used here exists from API 26.
     */
    override fun getMetrics(): PersistableBundle = (first as MediaCodec).metrics

    /**
     * Links the completer to the HandlerScheduledFuture in third, so cancelling the completer
     * withdraws the handler posting. The listener runs directly on whichever thread cancels. The
     * completer is stored as pending only after the listener is added, and the returned string is
     * a label built from the callable in second.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any {
        val task = Runnable {
            // A pending completer means the callable has not run yet, so its posting is withdrawn.
            if ((third as HandlerScheduledFuture).pending.getAndSet(null) != null) {
                (first as Handler).removeCallbacks(third as HandlerScheduledFuture)
            }
        }
        val executor = Executor { it.run() }
        completer.addCancellationListener(task, executor)
        (third as HandlerScheduledFuture).pending.set(completer)
        return "HandlerScheduledFuture-" + (second as Callable<*>).toString()
    }

    /**
     * Collects every missing required property into one message before throwing; with neither set,
     * the message ends in " backendName priority". second, the byte array, may stay null.
     */
    fun build(): TransportContext {
        var missing: String
        if (first as String? == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if (third as PriorityMapping? == null) {
            missing = missing + " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return TransportContext(first as String?, second as ByteArray?, third as PriorityMapping?)
    }

    companion object {
        /**
         * Inflates the layout resource without attaching it to parent, then checks each required
         * child ID in a fixed order, first the header and then the children of the content view.
         * The first missing ID is named, through its resource name, in a NullPointerException.
         * When every view exists it returns a kind-27 holder with the root LinearLayout in first,
         * the header binding in second and a ProgressCardBinding in third.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ViewModelProviderHelper {
            val view = inflater.inflate(2131558428, parent, false)
            // Tracks the ID being checked at the top level, so the error names the one that
            // failed.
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
                                                        // The content view itself is cast to
                                                        // ConstraintLayout here, so any other view type
                                                        // throws ClassCastException.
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
                                                                            // This last ID is checked only for presence, not for
                                                                            // a particular view type.
                                                                            if (Helpers.findChildViewById(contentView, 2131363680) != null) {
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
                    // Resolved through the content view's resources, and names the first child
                    // check that failed.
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
            // For example, url u with no ? and {a: "x y"} gives u?a=x+y; if u already holds ?b=1
            // the result is u?b=1&a=x+y, and a url ending in & gets the query with no extra
            // separator.
            if (query.isEmpty()) {
                return url
            }
            if (url.contains("?")) {
                return url + (if (!url.endsWith("&")) "&" + query else query)
            }
            return url + "?" + query
        }
    }
}
