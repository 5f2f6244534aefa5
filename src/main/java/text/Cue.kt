/*
 * Holds one subtitle cue as immutable values and names a Bundle key for each. The content is text
 * or a bitmap. Its placement comes from line with lineType and lineAnchor, and from position with
 * positionAnchor. size, textSize and bitmapHeight scale it, and windowColor comes with its
 * windowColorSet flag.
 */
package text

import android.graphics.Bitmap
import android.text.Layout
import player.Bundleable

/** A subtitle cue: text or bitmap with its placement, size and window; fields unset are Float.MIN/Int.MIN_VALUE markers. */
class Cue(
    val text: CharSequence?,
    val textAlignment: Layout.Alignment?,
    val multiRowAlignment: Layout.Alignment?,
    val bitmap: Bitmap?,
    val line: Float,
    val lineType: Int,
    val lineAnchor: Int,
    val position: Float,
    val positionAnchor: Int,
    val textSizeType: Int,
    val textSize: Float,
    val size: Float,
    val bitmapHeight: Float,
    val windowColorSet: Boolean,
    val windowColor: Int,
    val verticalType: Int,
    val shearDegrees: Float
) : Bundleable {
    companion object {
        // Bundle keys: each field's index in base 36.
        const val KEY_TEXT = "0"
        const val KEY_TEXT_ALIGNMENT = "1"
        const val KEY_MULTI_ROW_ALIGNMENT = "2"
        const val KEY_BITMAP = "3"
        const val KEY_LINE = "4"
        const val KEY_LINE_TYPE = "5"
        const val KEY_LINE_ANCHOR = "6"
        const val KEY_POSITION = "7"
        const val KEY_POSITION_ANCHOR = "8"
        const val KEY_TEXT_SIZE_TYPE = "9"
        const val KEY_TEXT_SIZE = "a"
        const val KEY_SIZE = "b"
        const val KEY_BITMAP_HEIGHT = "c"
        /**
         * Key indexes follow this list, where window colour (13, "d") comes before its flag (14,
         * "e"), the reverse of the constructor's order; "a" to "g" are 10 to 16.
         */
        const val KEY_WINDOW_COLOR = "d"
        const val KEY_WINDOW_COLOR_SET = "e"
        const val KEY_VERTICAL_TYPE = "f"
        const val KEY_SHEAR_DEGREES = "g"
    }
}
