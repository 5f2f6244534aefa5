/*
 * Holds one chunk of encoded bytes with its timestamp, final and supplementary flags, and an
 * optional region.
 */
package com.jallelor.sdk.crop

import android.graphics.RectF

data class EncodedFrame(
    val data: ByteArray,
    val isFinal: Boolean,
    val timestamp: Long,
    val isSupplementary: Boolean,
    val region: RectF?
) {

    /**
     * Prints only the byte count, never the bytes or the region.
     */
    override fun toString(): String = "EncodedFrame(isFinal=$isFinal, isSupplementary=$isSupplementary timestamp=$timestamp data size=${data.size}}"
}
