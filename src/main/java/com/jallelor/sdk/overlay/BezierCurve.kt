/*
 * Precomputes four sampled cubic Bézier curves once, at construction, and uploads them with their
 * sample count as shader uniforms whenever process gets a program id. Each control array goes
 * through sample, and writeParams sends the results as "ht_x", "ht_y", "hb_x" and "hb_y".
 */
package com.jallelor.sdk.overlay

import kotlin.math.pow

internal class BezierCurve : UniformSetter() {

    private val pointCount = 99

    private val curveA = floatArrayOf(0.5f, 0.08667f, 0f, 0f)
    private val curveB = floatArrayOf(1f, 1f, 0.7925f, 0.5250f)
    private val curveC = floatArrayOf(0f, 0f, 0.18f, 0.5f)
    private val curveD = floatArrayOf(0.5250f, 0.2575f, 0f, 0f)

    /**
     * These initializers rely on pointCount and the control arrays being declared above them,
     * since properties initialize in order.
     */
    private val sampledA = sample(curveA)
    private val sampledB = sample(curveB)
    private val sampledC = sample(curveC)
    private val sampledD = sample(curveD)

    /**
     * Samples a cubic Bézier curve with the given control values at
     * [pointCount] evenly spaced steps.
     */
    private fun sample(b: FloatArray): FloatArray {
        val r = mutableListOf<Float>()
        if (pointCount > 0) {
            (0 until pointCount).forEach { i ->
                val t = i.toFloat() / pointCount
                r.add(
                    (1f - t).pow(3f) * b[0] +
                    (1f - t).pow(2f) * b[1] * 3.0f * t +
                    b[2] * 3.0f * (1f - t) * t.pow(2f) +
                    b[3] * t.pow(3f)
                )
            }
        }
        return r.toFloatArray()
    }

    private fun writeParams(programId: Int) {
        setUniform1i(getUniformLocation(programId, "totalPoints"), pointCount)
        setUniform1fv(getUniformLocation(programId, "ht_x"), sampledA)
        setUniform1fv(getUniformLocation(programId, "ht_y"), sampledB)
        setUniform1fv(getUniformLocation(programId, "hb_x"), sampledC)
        setUniform1fv(getUniformLocation(programId, "hb_y"), sampledD)
    }
    fun process(programId: Int) {
        writeParams(programId)
    }

    companion object
}
