/*
 * Rotates camera frames upright by device orientation and cuts out rectangles. Both overloads
 * build a new bitmap through Bitmap.createBitmap unless there is nothing to change.
 */
package com.jallelor.sdk.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import com.jallelor.sdk.cameray.Orientation

/**
 * Crops the SDK's camera bitmaps.
 */
object BitmapCropper {

    /**
     * The frame turned upright for the device orientation it was taken in (a camera frame comes in
     * the sensor's landscape layout): portrait turns it a quarter clockwise, reverse portrait a
     * quarter anticlockwise, reverse landscape half a turn, landscape leaves it as it is.
     * Null when there is no bitmap.
     */
    @JvmStatic
    fun crop(bitmap: Bitmap?, orientation: Orientation): Bitmap? {
        if (bitmap == null) return null
        val degrees = when (orientation) {
            Orientation.PORTRAIT -> 90f
            Orientation.LANDSCAPE -> 0f
            Orientation.REVERSE_PORTRAIT -> 270f
            Orientation.REVERSE_LANDSCAPE -> 180f
        }
        // Landscape hands back the input object itself, not a copy.
        if (degrees == 0f) return bitmap
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * The part of the bitmap from (x, y), width by height pixels, clipped to the bitmap; null when
     * nothing of it lies inside the bitmap.
     */
    @JvmStatic
    fun crop(bitmap: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap? {
        // Example: a 100x80 bitmap with x=-10, y=70, width 50 and height 30 gives left 0, top 70,
        // right 40 and bottom 80, so the result is a 40x10 piece.
        val left = x.coerceIn(0, bitmap.width)
        val top = y.coerceIn(0, bitmap.height)
        // Clamping from left and top turns a negative width or height into an empty span, so the
        // next check returns null.
        val right = (x + width).coerceIn(left, bitmap.width)
        val bottom = (y + height).coerceIn(top, bitmap.height)
        if (right <= left || bottom <= top) return null
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
    }
}
