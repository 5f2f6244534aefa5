/*
 * Packs a crop, a size and an integer into one Triple, the shape RectEmitter collects; each call
 * uses a fresh instance whose field carries the integer to buildTriple.
 */
package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.crop.CropRectLA

// Combines the latest crop, size and value into a single triple.
internal class TripleLambda : suspend (CropRectLA, Size, Int) -> Triple<CropRectLA, Size, Int> {

    private var sizeValue: Int = 0

    override suspend fun invoke(crop: CropRectLA, size: Size, sizeValue: Int): Triple<CropRectLA, Size, Int> {
        val lambda = TripleLambda()
        return lambda.launchLambda(crop, size, sizeValue)
    }

    private fun launchLambda(crop: CropRectLA, size: Size, sizeValue: Int): Triple<CropRectLA, Size, Int> {
        // This must run before buildTriple, which reads this field rather than a parameter.
        this@TripleLambda.sizeValue = sizeValue
        return buildTriple(crop,size)
    }

    private fun buildTriple(crop: CropRectLA, size: Size): Triple<CropRectLA, Size, Int> {
        return Triple(crop, size, sizeValue)
    }

}
