/*
 * Stores a preview size from setResolution and uploads it as "iResolution" with width, height and
 * 1.
 */
package com.jallelor.sdk.overlay

import android.util.Size

/**
 * Supplies the shader's "iResolution" uniform from the stored size.
 */
internal class ResolutionHolder : UniformSetter() {
    private lateinit var previewSize: Size

    fun setResolution(width: Int, height: Int) {
        previewSize = Size(width, height)
    }
    /**
     * setResolution must run first, or reading the lateinit previewSize throws.
     */
    fun applyDimension(programId: Int) {
        setUniform3f(
            getUniformLocation(programId, "iResolution"),
            previewSize.width.toFloat(),
            previewSize.height.toFloat(),
            1f
        )
    }

    companion object
}
