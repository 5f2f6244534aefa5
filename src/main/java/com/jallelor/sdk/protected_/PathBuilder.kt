package com.jallelor.sdk.protected_

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF

class PathBuilder {
    private var origin = PointF(0f, 0f)
    private var scale: Float = 1f
    /**
     * Built from the scale and offset current at first access and cached; later setScale or
     * setOffset calls never reach getSegmentPath.
     */
    private val pathMeasure: PathMeasure by lazy { createPathMeasure() }

    private fun createPathMeasure() = PathMeasure(getPath(), true)

    /**
     * distance is a fraction of the closed outline's length: 0.5 yields the first half, starting
     * at the top centre.
     */
    private fun buildSegmentPath(distance: Float) = 
        Path().apply {
            pathMeasure.getSegment(0f, distance * pathMeasure.length, this, true)
        }

    /**
     * Outline spans 300 wide by 400 tall before scaling, top-left at (tx, ty); scale 0.5 gives 150
     * by 200.
     */
    private fun buildOvalPath(scale: Float, tx: Float, ty: Float) = 
        Path().apply {
            // Start at top center of oval
            moveTo(tx + 150f * scale, ty + 0f * scale)

            // Top right curve: from top to right
            cubicTo(tx + 273.57f * scale, ty + 0f * scale, tx + 300f * scale, ty + 83.12f * scale, tx + 300f * scale, ty + 190.4f * scale)

            // Right bottom curve: from right to bottom center
            cubicTo(tx + 300f * scale, ty + 295.52f * scale, tx + 245.49f * scale, ty + 400f * scale, tx + 150f * scale, ty + 400f * scale)

            // Bottom left curve: from bottom center to left
            cubicTo(tx + 54.51f * scale, ty + 400f * scale, tx + 0f * scale, ty + 297.68f * scale, tx + 0f * scale, ty + 190.4f * scale)

            // Left top curve: from left back to top
            cubicTo(tx + 0f * scale, ty + 83.12f * scale, tx + 26.43f * scale, ty + 0f * scale, tx + 150f * scale, ty + 0f * scale)
        }

    /**
     * length() is the distance from (0,0), so only an exactly zero offset counts.
     */
    private fun isOriginZero() = origin.length() == 0f

    private fun createPath(scale: Float, tx: Float, ty: Float) = buildOvalPath(scale, tx, ty)

    fun getPath() = createPath(scale, origin.x, origin.y)

    fun getSegmentPath(distance: Float) = buildSegmentPath(distance)

    fun setOffset(tx: Float, ty: Float) {
        origin.x = tx
        origin.y = ty
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun isAtOrigin() = isOriginZero()

    companion object {
        // Routes a call by the sum of the two keys: 0 sets the scale, 2 the offset, 6 builds the
        // segment path for a fraction; anything else returns the whole outline.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? {
            val builder = args[0] as PathBuilder
            return when (key + offset) {
                0 -> builder.setScale((args[1] as Number).toFloat())
                2 -> builder.setOffset((args[1] as Number).toFloat(), (args[2] as Number).toFloat())
                6 -> builder.getSegmentPath((args[1] as Number).toFloat())
                else -> builder.getPath()
            }
        }
    }
}
