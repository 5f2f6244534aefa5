/*
 * Builds a normalized blur kernel once and uploads it, with sample offsets and a blur factor, as
 * uniforms of a given shader program. setMode picks clear or blur and resets the factor,
 * setBlurFactor changes it only while blurring, setOffsets derives offsets from the output size,
 * and render pushes every value by uniform name.
 */
package com.jallelor.sdk.overlay

import com.jallelor.sdk.float_.Codecs.FilterMode
import kotlin.math.PI

internal class BlurRenderer : UniformSetter() {
    @JvmField
    var blurFactor = 0.0f
    private val radius = 3
    private val kernelSize = 2*radius+1
    private var kernel = FloatArray(kernelSize*kernelSize)
    /**
     * Stays -1 until setOffsets is called.
     */
    private var blurXOffset = -1f
    private var blurYOffset = -1f
    private var blurMode = FilterMode.CLEAR

    init {
        buildKernel()
    }

    fun render(programId: Int) {
        setUniform1fv(getUniformLocation(programId,"kernel"),kernel)
        setUniform1f(getUniformLocation(programId,"blurXOffset"),blurXOffset)
        setUniform1f(getUniformLocation(programId,"blurYOffset"),blurYOffset)
        setInnerHovalBlurFactor(programId)
    }

    fun isBlur(): Boolean {
        return blurMode == FilterMode.BLUR
    }

    fun setBlurFactor(blurFactor: Float) {
        val isBlurMode = blurMode == FilterMode.BLUR
        // Outside BLUR mode the new value is ignored.
        if (isBlurMode) this.blurFactor = blurFactor
    }

    // 2D Gaussian with sigma 3 (2 * sigma^2 = 18).
    private fun gaussian(x: Int, y: Int): Double = Math.pow(Math.E, -((x * x + y * y) / 18.0)) / (2.0*PI*9.0)

    // Weights below 60% of the centre weight are dropped.
    // The sum of the kernel must be 1.
    private fun buildKernel() {
        val gs: Array<DoubleArray> = Array(kernelSize) { DoubleArray(kernelSize) }
        // Only points with x*x+y*y of at most 9 pass: (3,0) gives exp(-0.5), about 0.61 of the
        // centre, and is kept, while (3,1) gives about 0.57 and becomes 0, leaving 29 of 49
        // weights.
        val threshold = gaussian(0,0)*0.6
        var sum = 0.0
        for (x in -radius..radius) {
            for (y in -radius..radius) {
                val g = gaussian(x, y)
                gs[x+radius][y+radius] = if (g > threshold) g else {
                    0.0
                }
                sum += gs[x+radius][y+radius]
            }
        }
        for (x in 0 until kernelSize) {
            for (y in 0 until kernelSize) {
                // Dividing by the sum cancels the 2*PI*9 constant; index x*7+y stores one row per
                // x offset.
                kernel[x*kernelSize+y] = ((gs[x][y])/sum).toFloat()
            }
        }
    }

    fun setInnerHovalBlurFactor(programId: Int){
        setUniform1f(getUniformLocation(programId,"innerHovalBlurFactor"),blurFactor)
    }

    fun setMode(mode: FilterMode){
        blurMode = mode
        // The when has no else, so FilterMode has exactly these two values.
        blurFactor = when(blurMode){
            FilterMode.CLEAR -> 0.0f
            FilterMode.BLUR ->  1.0f
        }
    }

    // Offsets scale in whole steps of a 480x640 base size.
    fun setOffsets(width: Int, height: Int) {
        // Integer division runs first: width 1000 gives 1000/480 = 2, so 5.0, and any width under
        // 480 gives 0.
        blurXOffset = 2.5f*(width/480)
        blurYOffset = 2.5f*(height/640)
    }

    companion object

}
