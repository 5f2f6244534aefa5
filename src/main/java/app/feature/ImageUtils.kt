/*
 * Tints an ImageView's drawable with one color, under several names that all call tintImage.
 */
package app.feature

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/**
 * Image helpers the screens share.
 */
object ImageUtils {

    /** Tints [image]'s drawable with [color]. */
    @JvmStatic
    fun tintImage(image: ImageView, color: Int) {
        // valueOf gives the same color for every view state.
        ImageViewCompat.setImageTintList(image, ColorStateList.valueOf(color))
    }

    /** Same as [tintImage], under the name the introduction screen uses. */
    @JvmStatic
    fun setTint(image: ImageView, color: Int) = tintImage(image, color)

    /** tintImage under the sign-up screens' names (their background image). */
    fun tint(image: ImageView, color: Int) = tintImage(image, color)

    fun applyTint(image: ImageView, color: Int) = tintImage(image, color)

    /**
     * Tints the drawable, not the view's background.
     */
    fun setBackgroundTint(image: ImageView, color: Int) = tintImage(image, color)
}
