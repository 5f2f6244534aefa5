/*
 * CaptureSession implements FrameSession by passing each setting to one of eleven collaborators it
 * creates and keeps for its lifetime. Most calls go to a single collaborator, while setMode,
 * setBounds and setSize reach several. lineBuffer only exists after setSize has run, so
 * setPriority must not be called before the first setSize.
 */
package com.jallelor.sdk.overlay

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.geometry.Viewport

internal class CaptureSession : FrameSession {
    private var spriteBatch = RingShape()
    private var textureBatch = BlurRenderer()
    private var rectLayer = Renderer()
    private var shapeBatch = ShapeBatch()
    private var colorBatch = HovalAnimation()
    /**
     * setSize replaces this holder with a new ResolutionHolder on every call, so a priority set
     * before a later setSize is not applied to the new holder.
     */
    private lateinit var lineBuffer: ResolutionHolder
    private val resultTarget = ColorPalette()
    private val maskLayer = AlphaLayer()
    private val overlayLayer = ThresholdFilter()
    private val imageLayer = OvalOverlay()
    private val frameCompositor = MaskOverlay()

    override fun reset() {
        imageLayer.reset()
    }

    override fun flush() = imageLayer.flush()

    override fun setEnabled(value: Boolean) {
        colorBatch.setEnabled(value)
    }

    override fun setMode(value: Int) {
        // The insets come from textureBatch's current layout, which setBounds and an unlocked
        // setSize update, so call those first for the mode to use the new layout.
        frameCompositor.setInsets(textureBatch.layoutX(), textureBatch.layoutY())
        frameCompositor.setMode(value)
    }

    override fun setPriority(value: Int) {
        lineBuffer.setPriority(value)
    }

    override fun setRotation(value: Float) {
        spriteBatch.setRotation(value)
    }

    override fun setPosition(value: Float) {
        maskLayer.setPosition(value)
    }

    override fun setBorder(value: Int) {
        // When spriteBatch reports no border, the value is dropped and the call does nothing.
        if (spriteBatch.hasBorder()) {
            spriteBatch.setBorder(value)
        }
    }

    override fun setDepth(value: Int) {
        textureBatch.setDepth(value)
    }

    override fun setTint(value: Int) {
        maskLayer.setTint(value)
    }

    override fun setAngle(value: Float) {
        colorBatch.setAngle(value)
    }

    override fun setCrop(value: Int) {
        resultTarget.setCrop(value)
    }

    override fun restartAnimation(value: Int) {
        // The animation is cancelled before it starts, so a running animation begins again from
        // the start instead of overlapping a second run.
        colorBatch.cancel()
        colorBatch.start(value)
    }

    override fun setDensity(value: Int) {
        shapeBatch.setDensity(value)
    }

    override fun setShadow(value: Int) {
        overlayLayer.setShadow(value)
    }

    override fun setBounds(viewport: Rect, ratio: Size) {
        textureBatch.setBounds(viewport, ratio)
        // The compositor sets up its animation only after textureBatch has received the new
        // bounds.
        frameCompositor.setupAnimation()
    }

    override fun setOpacity(value: Int) {
        spriteBatch.setOpacity(value)
    }

    /** Restarts the animation only when it is already running. */
    override fun restartIfRunning(value: Int) {
        if (colorBatch.isRunning()) {
            colorBatch.cancel()
            colorBatch.start(value)
        }
    }

    override fun setBlend(value: Int) {
        imageLayer.setBlend(value)
    }

    override fun setVisible(value: Int) {
        frameCompositor.setVisible(value)
    }

    override fun setStroke(value: Int) {
        rectLayer.setStroke(value)
    }

    override fun setTimestamp(value: Long) {
        imageLayer.setTimestamp(value)
    }

    override fun translate(offsetX: Float, offsetY: Float) {
        imageLayer.translate(offsetX, offsetY)
    }

    override fun setSize(width: Int, height: Int, restartPoints: Viewport, unlocked: Boolean) {
        lineBuffer = ResolutionHolder().apply { setSize(width, height) }
        overlayLayer.setSize(width, height)
        // With unlocked false, textureBatch keeps its earlier layout, so setSize(1080, 1920,
        // viewport, false) changes every sized collaborator except textureBatch.
        if (unlocked) {
            textureBatch.updateLayout(height, restartPoints.verticalInset)
        }
        shapeBatch.setSize(width, height)
        rectLayer.setSize(width, height)
        colorBatch.setSize(width, height)
        spriteBatch.setSize(width, height)
        // The compositor always receives both insets, whether or not unlocked is set.
        frameCompositor.setLayout(width, height, restartPoints.horizontalInset, restartPoints.verticalInset)
    }

    override fun setColors(pathsRgb: FloatArray, expressions: FloatArray) {
        resultTarget.setColors(pathsRgb, expressions)
    }

    override fun setOrientation(signalMode: Codecs.FilterMode) {
        spriteBatch.setOrientation(signalMode)
    }
}
