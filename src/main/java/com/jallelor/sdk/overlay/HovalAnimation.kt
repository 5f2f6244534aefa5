package com.jallelor.sdk.overlay

import android.util.Size

class HovalAnimation internal constructor() : UniformSetter() {

    private var position = 0f

    private var relativeWidth = 0f

    private var width = 0

    @JvmField
    var enabled = false

    private var height = 0

    // Elapsed time in second since first frame render
    private var elapsedSeconds = 0f

    // Elapsed time in milliseconds between epoch and first frame render
    private var firstFrameMillis = 0L

    // Elapsed time in milliseconds between epoch and animation start
    @JvmField
    var startMillis = 1L

    private var scale = 0.9f

    private var offset = floatArrayOf(0f, 0f)

    private var size = floatArrayOf(0f, 0f)

    private fun updateSize() {
        val newRelativeWidth = scale + position
        // Recomputed only when scale plus position changes or the view is resized, so a scale
        // change alone takes effect on the next position change.
        if (newRelativeWidth != relativeWidth) {
            relativeWidth = newRelativeWidth

            val glViewSize = Size(width, height)
            // Portrait or square views fit the hoval to the view width, landscape views fit it to
            // the height; either way the box keeps a 3:4 width-to-height ratio.
            if (glViewSize.width.toFloat() / glViewSize.height <= 1.0) {
                val hovalWidth = glViewSize.width * relativeWidth
                size[0] = hovalWidth
                size[1] = hovalWidth / 0.75f
            } else {
                val hovalHeight = glViewSize.height * relativeWidth
                size[0] = 0.75f * hovalHeight
                size[1] = hovalHeight
            }
            // Offsets are fractions of the view size that centre the box, e.g. height 1000 and
            // hoval height 600 give (500 - 300) / 1000 = 0.2.
            val offsetY = (glViewSize.height / 2f - size[1] / 2f) / glViewSize.height
            val offsetX = (glViewSize.width / 2f - size[0] / 2f) / glViewSize.width
            offset[0] = offsetX
            offset[1] = offsetY
        }
    }

    private fun tick() {
        if (enabled) {
            val currentMillis = System.currentTimeMillis()
            elapsedSeconds = (currentMillis - startMillis).toFloat() / 1000f
            // Measure the animation time from the first rendered frame instead of the animation start
            if (firstFrameMillis == 0L) {
                firstFrameMillis = currentMillis
            }
            // Subtracting the gap between start and first frame makes elapsed time count from the
            // first rendered frame, so the first tick yields zero.
            elapsedSeconds -= (firstFrameMillis - startMillis).toFloat() / 1000f
        }
    }

    /**
     * Position grows with elapsed time but stops at 0.5 seconds, so the relative width never
     * exceeds scale plus 0.5.
     */
    private fun clampElapsed(): Float = minOf(elapsedSeconds, 0.5f)

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        relativeWidth = Float.NaN
        updateSize()
    }

    fun setEnabled(enabled: Boolean) {
        // The clock restarts only on a false-to-true transition; enabling twice keeps the running
        // start time.
        if (!(this.enabled)) {
            if (enabled) {
                startMillis = System.currentTimeMillis()
                elapsedSeconds = 0f
                firstFrameMillis = 0L
            }
        }
        this.enabled = enabled
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun resetPosition() {
        tick()
        val newPosition = clampElapsed()
        if (position != newPosition) {
            // The hoval is resized only when its position changes
            position = newPosition
            updateSize()
        }
    }

    override fun setUniforms(programId: Int) {
        setUniform2f(getUniformLocation(programId, "hovalSize"), size[0], size[1])
        setUniform2f(getUniformLocation(programId, "hovalOffset"), offset[0], offset[1])
        setUniform1f(getUniformLocation(programId, "hovalRelativeWidth"), relativeWidth)
        setUniform1f(getUniformLocation(programId, "animationDuration"), 0.6f)
    }

    companion object

}
