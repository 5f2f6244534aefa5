/*
 * Keeps a 2D position and a FrameProcessor bounded by fixed minimum and maximum scale pairs, and
 * routes each public call to a private helper. Starting flushes the processor, stopping resets it,
 * and the duration is passed on as its timestamp. setRepeatCount hands its argument to drawGuides,
 * which writes the stored position to uniform "p" and the processor's current output to "q".
 */
package com.jallelor.sdk.overlay

import com.jallelor.sdk.animation.FrameProcessor

class OvalOverlay : UniformSetter() {

    companion object {

        /**
         * Scale bounds shared by every instance and passed to each instance's processor.
         */
        private val minScale = floatArrayOf(0.1f, 0.1f)
        private val maxScale = floatArrayOf(3f, 3f)
    }

    /**
     * Holds x then y; only setPosition writes it, and only drawGuides reads it.
     */
    private val position = floatArrayOf(0f, 0f)
    private val interpolator = FrameProcessor(minScale, maxScale)

    fun setPosition(x: Float, y: Float) {
        setPositionValues(x, y)
    }

    fun startAnimation() {
        validateState()
    }

    fun stopAnimation() {
        resetState()
    }

    fun setDurationMillis(duration: Long) {
        applyDuration(duration)
    }

    fun setRepeatCount(count: Int) {
        // The count is used as the handle for both uniform lookups.
        drawGuides(count)
    }

    // Uploads the position ("p") and the current interpolated scale ("q") to the shader program.
    private fun drawGuides(handle: Int) {
        val scale = interpolator.getOutput()
        val pUniformLocation = getUniformLocation(handle, "p")
        setUniform2f(pUniformLocation, position[0], position[1])
        setUniform2f(getUniformLocation(handle, "q"), scale[0], scale[1])
    }

    private fun resetState() {
        interpolator.reset()
    }

    private fun applyDuration(duration: Long) {
        interpolator.updateTimestamp(duration)
    }

    private fun validateState() {
        interpolator.flush()
    }

    private fun setPositionValues(x: Float, y: Float) {
        position[0] = x
        position[1] = y
    }
}
