package app.support

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.KeyEventDispatcher
import androidx.core.view.ViewCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import com.google.android.material.textfield.TextInputEditText
import app.config.WelroFenResponseListener
import app.config.InputTextWatcher
import crashlog.CrashLogger
import io.reactivex.disposables.CompositeDisposable
import helpers.ParcelHelper
import app.presenter.MultiPresenter
import config.Config
import camera.ImageProxy
import java.io.ByteArrayOutputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteOrder
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Predicate
import java.util.function.Supplier
import kotlin.math.min

/**
 * Base encoder that rejects every value it cannot encode, together with static helpers
 * for views, station marker bitmaps, key-event dispatching and JPEG conversion.
 */
@OptIn(ExperimentalSerializationApi::class)
abstract class DetectorViewUtils : Encoder, CompositeEncoder {

    /** Writes a float value to [target]. */
    abstract fun writeFloat(target: Any, value: Float)

    /** Reads a float value from [target]. */
    abstract fun readFloat(target: Any): Float

    /** Encodes an enum element by its index; unsupported by default. */
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) {
        encodeUnsupported(index)
    }

    /** Encodes a long; unsupported by default. */
    override fun encodeLong(value: Long) {
        encodeUnsupported(value)
    }

    /** Encodes a char; unsupported by default. */
    override fun encodeChar(value: Char) {
        encodeUnsupported(value)
    }

    /** Encodes a short element. */
    override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        // onElementStart runs before the value is written, so an override sees the element index
        // first.
        onElementStart(descriptor, index)
        encodeShort(value)
    }

    /** Encodes a serializable element. */
    override fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T) {
        onElementStart(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    /** Encodes a string; unsupported by default. */
    override fun encodeString(value: String) {
        encodeUnsupported(value)
    }

    /** Called before every element inside object-like structures (no-op default). */
    open fun onElementStart(descriptor: SerialDescriptor, index: Int) {
    }

    /** Called for every value this encoder does not support; always throws. */
    open fun encodeUnsupported(value: Any) {
        // Every primitive writer in this class ends here. A subclass must override each writer it
        // supports, or encoding that type throws SerializationException.
        throw SerializationException(
            "Non-serializable ${value::class} is not supported by ${this::class} encoder"
        )
    }

    /** Ends a structure (no-op default). */
    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /** Begins a structure; this encoder encodes it itself. */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder = this

    /** Encodes a nullable serializable element. */
    override fun <T : Any> encodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<T>, value: T?) {
        onElementStart(descriptor, index)
        encodeNullableSerializableValue(serializer, value)
    }

    /** Encodes a boolean element. */
    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        onElementStart(descriptor, index)
        encodeBoolean(value)
    }

    /** Encodes null; throws by default. */
    override fun encodeNull() {
        throw SerializationException("'null' is not supported by default")
    }

    /** Encodes an int element. */
    override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        onElementStart(descriptor, index)
        encodeInt(value)
    }

    /** Always true. */
    open fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean = true

    /** Begins a collection the same way as a structure. */
    override fun beginCollection(descriptor: SerialDescriptor, collectionSize: Int): CompositeEncoder = beginStructure(descriptor)

    /** Encodes a double; unsupported by default. */
    override fun encodeDouble(value: Double) {
        encodeUnsupported(value)
    }

    /** Encodes a short; unsupported by default. */
    override fun encodeShort(value: Short) {
        encodeUnsupported(value)
    }

    /** Encodes an inline value with this encoder. */
    override fun encodeInline(descriptor: SerialDescriptor): Encoder = this

    /** Encodes a string element. */
    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        onElementStart(descriptor, index)
        encodeString(value)
    }

    /** Encodes a char element. */
    override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        onElementStart(descriptor, index)
        encodeChar(value)
    }

    /** Encodes a byte; unsupported by default. */
    override fun encodeByte(value: Byte) {
        encodeUnsupported(value)
    }

    /** Encodes a boolean; unsupported by default. */
    override fun encodeBoolean(value: Boolean) {
        encodeUnsupported(value)
    }

    /** Encodes a byte element. */
    override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        onElementStart(descriptor, index)
        encodeByte(value)
    }

    /** Encodes a long element. */
    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        onElementStart(descriptor, index)
        encodeLong(value)
    }

    /** Encodes a double element. */
    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        onElementStart(descriptor, index)
        encodeDouble(value)
    }

    /** Encodes a serializable value with the given serializer. */
    override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.serialize(this, value)
    }

    /** Encodes an int; unsupported by default. */
    override fun encodeInt(value: Int) {
        encodeUnsupported(value)
    }

    /** Encodes a float element. */
    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        onElementStart(descriptor, index)
        encodeFloat(value)
    }

    /** Encodes an inline element using the element's own descriptor. */
    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        onElementStart(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    /** Encodes a float; unsupported by default. */
    override fun encodeFloat(value: Float) {
        encodeUnsupported(value)
    }

    companion object {

        /**
         * The resolved flags are set even when a lookup fails. Each reflective lookup below
         * therefore runs at most once per process, and later events reuse the cached result or its
         * absence.
         */
        @JvmField
        var menuKeyResolved = false
        @JvmField
        var onMenuKeyEventMethod: Method? = null
        @JvmField
        var onKeyListenerResolved = false
        @JvmField
        var dialogOnKeyListenerField: Field? = null
        @JvmField
        var sharedInstance: okhttp3.OkHttpClient? = null

        /** Sets the text color from a color string, black when it is null. */
        @JvmStatic
        fun TextView.setTextColorHex(s: String?) {
            setTextColor(Color.parseColor(s ?: "#000000"))
        }

        // ====================================================================
        // Station / bitmap / marker drawing utilities
        // ====================================================================

        /** Decodes a drawable resource into a mutable ARGB_8888 bitmap. */
        @JvmStatic
        fun loadMutableBitmap(context: FragmentActivity, resId: Int): Bitmap {
            val source = BitmapFactory.decodeResource(context.resources, resId)
            return source.copy(Bitmap.Config.ARGB_8888, true)
        }

        /** Draws a station marker bitmap tinted with the station colors and labelled with [text]. */
        @JvmStatic
        fun createStationMarker(context: FragmentActivity, station: CytaDor, text: String, hasSelectedBike: Boolean): Bitmap {
            var highlightPoint = false

            // Load the base bitmap depending on station type and whether the bike is selected
            val size = if (station == null) {
                loadMutableBitmap(context, 2131231433)
            } else {
                if (hasSelectedBike) {
                    if (station.childrensStation == true) {
                        val labelLength = station.stationColor?.labelMini?.length
                        // A children's station must have labelMini; if it is missing, !! throws
                        // NullPointerException.
                        if (labelLength!! > 4) loadMutableBitmap(context, 2131231439)
                        else loadMutableBitmap(context, 2131231438)
                    } else {
                        // Only a selected non-children station sets highlightPoint. This moves the
                        // electric bike icon from x 25 to x 32.
                        highlightPoint = true
                        loadMutableBitmap(context, 2131231440)
                    }
                } else {
                    if (station.childrensStation == true) {
                        val labelLength = station.stationColor?.labelMini?.length
                        if (labelLength!! > 4) loadMutableBitmap(context, 2131231436)
                        else loadMutableBitmap(context, 2131231437)
                    } else {
                        loadMutableBitmap(context, 2131231433)
                    }
                }
            }

            // The canvas draws onto the loaded bitmap itself. The drawBitmap below redraws the
            // bitmap over itself through the paint's color filter, which tints it in place.
            val markerCanvas = Canvas(size)  // drawing canvas
            val paint = Paint()

            // Apply display properties based on station state
            if (station?.stationColor != null) {
                if (station.childrensStation == true) {
                    if (station.stationStatus == "EMPTY") {
                        // Empty stations use a lighting filter built from the hex colors
                        val fillColor = station.stationColor!!.iconMiniColor?.removePrefix("#")?.toInt(16)
                        val borderColor = station.stationColor!!.borderColor?.removePrefix("#")?.toInt(16)
                        if (fillColor != null && borderColor != null) {
                            paint.colorFilter = LightingColorFilter(fillColor, borderColor)
                        } else {
                            paint.colorFilter = null
                        }
                    } else {
                        // Non-empty stations multiply the bitmap by the icon color. iconMiniColor
                        // must be set, or !! throws.
                        paint.colorFilter = PorterDuffColorFilter(
                            Color.parseColor(station.stationColor!!.iconMiniColor!!),
                            PorterDuff.Mode.MULTIPLY
                        )
                    }
                } else {
                    if (station.stationStatus == "EMPTY") {
                        val fillColor = station.stationColor!!.iconColor?.removePrefix("#")?.toInt(16)
                        val borderColor = station.stationColor!!.borderColor?.removePrefix("#")?.toInt(16)
                        if (fillColor != null && borderColor != null) {
                            paint.colorFilter = LightingColorFilter(fillColor, borderColor)
                        } else {
                            paint.colorFilter = null
                        }
                    } else {
                        // iconColor must be set here, or !! throws.
                        paint.colorFilter = PorterDuffColorFilter(
                            Color.parseColor(station.stationColor!!.iconColor!!),
                            PorterDuff.Mode.MULTIPLY
                        )
                    }
                }
            }

            markerCanvas.drawBitmap(size, 0f, 0f, paint)

            // Electric bike indicator
            if (station?.bikeEletricaQuantity != null && station.bikeEletricaQuantity!! > 0) {
                val electricImage = loadMutableBitmap(context, R.drawable.ic_bike_eletrica)
                markerCanvas.drawBitmap(electricImage, if (highlightPoint) 32f else 25f, 8f, Paint())
            }

            // Draw label text
            val markerCanvasForText = Canvas(size)
            val textTypeface = Typeface.create("Helvetica", Typeface.BOLD)
            val textPaint = Paint().apply {
                style = Paint.Style.FILL
                typeface = textTypeface
                textAlign = Paint.Align.CENTER
                textSize = context.dpToPx(14).toFloat()
                // With no stationColor the text paint keeps its default color, black.
                if (station?.stationColor != null) {
                    if (station.childrensStation == true) {
                        color = Color.parseColor(station.stationColor!!.labelMiniColor ?: station.stationColor!!.labelColor!!)
                    } else {
                        color = Color.parseColor(station.stationColor!!.labelColor!!)
                    }
                }
            }

            val textBounds = Rect()
            textPaint.getTextBounds(text, 0, text.length, textBounds)

            // Check if text fits within canvas width
            if (textBounds.width() >= markerCanvasForText.width - 4) {
                textPaint.textSize = context.dpToPx(7).toFloat()
            } else {
                textPaint.textSize = context.dpToPx(14).toFloat()
            }

            val xPos = markerCanvasForText.width / 2 - 2
            // Centers the text vertically. ascent is negative, so subtracting half of ascent +
            // descent moves the baseline down. With ascent −30 and descent 8, the baseline sits 11
            // px below the middle.
            val baseY = (markerCanvasForText.height / 2).toFloat() - ((textPaint.ascent() + textPaint.descent()) / 2)
            val yPos = baseY.toInt()

            if (station?.childrensStation == true) {
                // Mini label BEFORE big label
                val miniLabel = station.stationColor?.labelMini ?: ""
                // The offsets are fixed pixel values. The larger one is used when the computed
                // baseline is at least 100 px.
                if (yPos >= 100) {
                    markerCanvasForText.drawText(miniLabel, xPos.toFloat(), yPos - 82f, textPaint)
                } else {
                    markerCanvasForText.drawText(miniLabel, xPos.toFloat(), yPos - 55f, textPaint)
                }
                markerCanvasForText.drawText(text, xPos.toFloat(), yPos + 20f, textPaint)
            } else if (station?.bikeEletricaQuantity != null && station.bikeEletricaQuantity!! > 0) {
                markerCanvasForText.drawText(text, xPos.toFloat(), yPos - 0f, textPaint)
            } else {
                markerCanvasForText.drawText(text, xPos.toFloat(), yPos - 15f, textPaint)
            }

            return size
        }

        // ====================================================================
        // Key event dispatching
        // ====================================================================

        /**
         * Compatibility for dispatching KeyEvent.
         *
         * @param component Component that can dispatch the event to its super implementation.
         * @param view      View used when the callback is neither an activity nor a dialog.
         * @param callback  Window callback receiving the event.
         * @param event     Key event.
         * @return Whether the event was handled.
         */
        @JvmStatic
        fun dispatchKeyEventCompat(
            component: KeyEventDispatcher.Component?,
            view: View?,
            callback: Window.Callback?,
            event: KeyEvent
        ): Boolean {
            if (component == null) return false
            // From Android P on, the component's super dispatch is used directly. The branches
            // below run only on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return component.superDispatchKeyEvent(event)
            }
            // For an Activity or Dialog callback, that class's own dispatch chain is replayed. Any
            // other callback tries the view first, then the component.
            if (callback is Activity) {
                return dispatchActivityKeyEvent(callback, event)
            }
            if (callback is Dialog) {
                return dispatchDialogKeyEvent(callback, event)
            }
            if (view != null && KeyEventDispatcher.dispatchBeforeHierarchy(view, event)) {
                return true
            }
            return component.superDispatchKeyEvent(event)
        }

        private fun dispatchActivityKeyEvent(activity: Activity, event: KeyEvent): Boolean {
            // Runs first, so interaction hooks fire for every key, including keys the menu
            // handling consumes.
            activity.onUserInteraction()
            val window = activity.window
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                val ab = activity.actionBar
                if (event.keyCode == KeyEvent.KEYCODE_MENU && ab != null) {
                    // Handle menu key through ActionBar
                    if (!menuKeyResolved) {
                        try {
                            onMenuKeyEventMethod = ab.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (ignored: NoSuchMethodException) {
                        }
                        menuKeyResolved = true
                    }
                    val method = onMenuKeyEventMethod
                    if (method != null) {
                        try {
                            val handled = method.invoke(ab, event)
                            // Only a true result consumes the key. A false result, or an access or
                            // invocation failure, lets the key continue to the window.
                            if (handled != null && handled as Boolean) return true
                        } catch (ignored: IllegalAccessException) {
                        } catch (ignored: InvocationTargetException) {
                        }
                    }
                }
            }
            // The order is window, then c0_2.g on the decor view, then the activity's own key
            // callbacks via KeyEvent.dispatch.
            if (window.superDispatchKeyEvent(event)) return true
            val decor = window.decorView
            if (KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) return true
            // A null decor view passes a null dispatcher state.
            return event.dispatch(activity, decor?.keyDispatcherState, activity)
        }

        private fun dispatchDialogKeyEvent(dialog: Dialog, event: KeyEvent): Boolean {
            if (!onKeyListenerResolved) {
                try {
                    // mOnKeyListener is read by reflection. When the field is missing or
                    // unreadable, the listener step is skipped.
                    dialogOnKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener").apply {
                        isAccessible = true
                    }
                } catch (ignored: NoSuchFieldException) {
                    // Some platforms may not define this field; ignore and manage without a listener.
                }
                onKeyListenerResolved = true
            }
            val field = dialogOnKeyListenerField
            val listener = if (field != null) {
                try {
                    field.get(dialog) as DialogInterface.OnKeyListener?
                } catch (ignored: IllegalAccessException) {
                    null
                }
            } else {
                null
            }
            // The dialog's key listener gets the event before the window and the decor view.
            if (listener != null && listener.onKey(dialog, event.keyCode, event)) return true
            // Throws NullPointerException when the dialog has no window.
            val window = dialog.window!!
            if (window.superDispatchKeyEvent(event)) return true
            val decor = window.decorView
            if (KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) return true
            return event.dispatch(dialog, decor?.keyDispatcherState, dialog)
        }

        // ====================================================================
        // Session / config helpers
        // ====================================================================

        /** Creates a [MultiPresenter] with its default dependency; [config] is not otherwise used. */
        @JvmStatic
        fun createDefaultCache(config: Config?): MultiPresenter {
            return MultiPresenter(10, false).apply {
                primaryDependency = CompositeDisposable()
            }
        }

        // ====================================================================
        // Mask / view checks
        // ====================================================================

        /** Returns [View.VISIBLE] when [flag] is true, else [View.GONE]. */
        @JvmStatic
        fun getVisibleOrHidden(flag: Boolean): Int {
            return if (flag) View.VISIBLE else View.GONE
        }

        /** The observers' name for [getVisibleOrHidden]. */
        @JvmStatic
        fun visibilityValue(flag: Boolean): Int = getVisibleOrHidden(flag)

        /** Applies a rounded corner background in the given color resource to a view. */
        @JvmStatic
        fun applyRoundedBackground(targetView: View?, fallbackColor: Int) {
            if (targetView == null) return
            val drawable = GradientDrawable().apply {
                val isCircular = targetView is ImageView || targetView is ProgressBar
                // Radii are in pixels. The new drawable replaces any existing background.
                cornerRadius = if (isCircular) 40f else if (targetView is TextView) 20f else 0f
                setColor(ContextCompat.getColor(targetView.context, fallbackColor))
            }
            targetView.background = drawable
        }

        /** Converts DP to pixels based on the current display density. */
        @JvmStatic
        fun FragmentActivity.dpToPx(dp: Int): Int {
            // Adding 0.5 rounds to the nearest pixel: 14 dp at density 2.75 gives 38.5 + 0.5 = 39.
            val scale = resources.displayMetrics.density
            return (dp.toFloat() * scale + 0.5f).toInt()
        }

        /** Removes dots, dashes, slashes, brackets and spaces from a string. */
        @JvmStatic
        fun removePunctuation(s: String): String = s
            .replace(Regex("[.]"), "")
            .replace(Regex("[-]"), "")
            .replace(Regex("[/]"), "")
            .replace(Regex("[(]"), "")
            .replace(Regex(" "), "")
            .replace(Regex("[)]"), "")

        /** Hides the view when [hidden] is true, shows it otherwise. */
        @JvmStatic
        fun TextView.setVisibleOrHidden(hidden: Boolean) {
            // This has the opposite sense to getVisibleOrHidden: true here hides the view.
            visibility = when (hidden) {
                true  -> View.GONE
                false -> View.VISIBLE
            }
        }

        /**
         * Creates a new [InputTextWatcher] that applies [mask] to [ediTxt].
         */
        @JvmStatic
        fun createMaskWatcher(
            context: Context,
            ediTxt: TextInputEditText,
            refreshInterface: WelroFenResponseListener,
            mask: String,
            validate: AtomicBoolean
        ): InputTextWatcher = InputTextWatcher(context, ediTxt, refreshInterface, mask, validate)

        // ====================================================================
        // JPEG / image utilities
        // ====================================================================

        // ====================================================================
        // Type / data helpers
        // ====================================================================

        /** Maps an ordinal 0..5 to its code (ordinal + 1); any other value maps to 1. */
        @JvmStatic
        fun fromOrdinalCode(code: Int): Int {
            val codes = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in codes) {
                if (value - 1 == code) return value
            }
            return 1
        }

        /** Computes the combination value of the given element widths. */
        @JvmStatic
        fun countValidCombinations(rrlines: IntArray, target: Int, unique: Boolean): Int {
            // rem starts as the sum of all widths and shrinks as each element is fixed. For an
            // empty or single-element array the loop never runs, and the result is 0.
            var rem = 0
            for (j in rrlines) rem += j
            val nn = rrlines.size; var mask = 0; var res = 0; var i = 0
            while (i < nn - 1) {
                val bit = 1 shl i
                // Bit i is set while the first width value of element i is counted. Clearing it at
                // the end of the inner loop makes mask zero from j = 2 on. This does not happen if
                // an earlier element of width 1 or less left its bit set, because its inner loop
                // never ran.
                mask = mask or bit
                var j = 1
                while (j < rrlines[i]) {
                    val left = rem - j; val slots = nn - i
                    // left is the width remaining after element i takes width j. slots is the
                    // number of elements from i onward.
                    var curr = binomialCoefficient(left - 1, slots - 2)
                    if (unique && mask == 0) { if (left - (slots - 1) >= slots - 1) curr -= binomialCoefficient(left - slots, slots - 2) }
                    // With more than one later element, band is multiplied by the nn − 1 − i later
                    // elements and subtracted. With one later element, that element takes all of
                    // left, so one arrangement is dropped when left exceeds target.
                    if (slots - 1 > 1) { var band = 0; var k = left - (slots - 2); while (k > target) { band += binomialCoefficient(left - k - 1, slots - 3); k-- }; curr -= (nn - 1 - i) * band }
                    else if (left > target) curr -= 1
                    res += curr; j++; mask = mask and bit.inv()
                }
                // The inner loop ends with j equal to rrlines[i] when that width is at least 1, so
                // rem drops by exactly that element's width. A width of 0 or less still lowers rem
                // by 1.
                rem -= j; i++
            }
            return res
        }

        @JvmStatic
        fun binomialCoefficient(n: Int, k: Int): Int {
            // Computes C(n, k) as n·(n−1)·…·(large+1) divided by 1·2·…·small, where small = min(k,
            // n−k). Each division follows a multiplication, and a product of j consecutive
            // integers is divisible by j!, so every division is exact. For C(5, 2): small is 2 and
            // large is 3, so r goes 5, then 5·4/2 = 10. Intermediate products are Int and must
            // stay within Int range.
            var a = n; var small = n - k; var large = k
            if (small > large) { val t = small; small = large; large = t }
            var r = 1; var j = 1
            while (a > large) { r *= a; if (j <= small) { r /= j; j++ }; a-- }
            while (j <= small) { r /= j; j++ }; return r
        }
    }
}
