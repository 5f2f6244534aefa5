/*
 * Declares the controls only: each setter takes its value as a plain Int, Float, Long or Boolean,
 * and the implementing session decides its effect. Being internal, it is visible only inside this
 * module.
 */
package com.jallelor.sdk.overlay

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.geometry.Viewport

/**
 * The overlay renderer's controls, as [CaptureSession] implements them: one setter per layer
 * setting, plus reset, flush and the animation restarts.
 */
internal interface FrameSession {
    fun reset()

    fun flush()

    fun setEnabled(value: Boolean)

    fun setMode(value: Int)

    fun setPriority(value: Int)

    fun setRotation(value: Float)

    fun setPosition(value: Float)

    fun setBorder(value: Int)

    fun setDepth(value: Int)

    fun setTint(value: Int)

    fun setAngle(value: Float)

    fun setCrop(value: Int)

    fun restartAnimation(value: Int)

    fun setDensity(value: Int)

    fun setShadow(value: Int)

    /**
     * Takes the viewport rectangle and the Size ratio in one call, so both change together.
     */
    fun setBounds(viewport: Rect, ratio: Size)

    fun setOpacity(value: Int)

    fun restartIfRunning(value: Int)

    fun setBlend(value: Int)

    fun setVisible(value: Int)

    fun setStroke(value: Int)

    fun setTimestamp(value: Long)

    fun translate(offsetX: Float, offsetY: Float)

    /**
     * Unlike the single-value setters, this takes the dimensions, a Viewport and the unlocked flag
     * in one call.
     */
    fun setSize(width: Int, height: Int, restartPoints: Viewport, unlocked: Boolean)

    /**
     * Takes two float arrays whose lengths this interface does not fix.
     */
    fun setColors(pathsRgb: FloatArray, expressions: FloatArray)

    fun setOrientation(signalMode: Codecs.FilterMode)
}
