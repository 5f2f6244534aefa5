/*
 * Reduces Picasso's three target callbacks to one. Implementers receive only the bitmap, and the
 * failure and placeholder callbacks do nothing through default methods.
 */
package bitmap

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/** A Picasso target that only handles the loaded bitmap; a failed or pending load does nothing. */
interface BitmapCallback : Target {
    fun onBitmapLoaded(bitmap: Bitmap?)

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) = onBitmapLoaded(bitmap)

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
