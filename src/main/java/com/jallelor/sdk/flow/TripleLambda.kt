package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.crop.CropRectLA as CropRect

// Combines the latest crop, size and value into a single triple.
internal class TripleLambda : suspend (CropRect, Size, Int) -> Triple<CropRect, Size, Int> {

    private var sizeValue: Int = 0

    override suspend fun invoke(crop: CropRect, size: Size, sizeValue: Int): Triple<CropRect, Size, Int> {
        // A fresh instance per call keeps sizeValue out of shared state, so concurrent calls never
        // overwrite each other's value.
        val lambda = TripleLambda()
        return lambda.launchLambda(crop, size, sizeValue)
    }

    private fun launchLambda(crop: CropRect, size: Size, sizeValue: Int): Triple<CropRect, Size, Int> {
        // Must precede buildTriple, which reads this field.
        this@TripleLambda.sizeValue = sizeValue
        return buildTriple(crop,size)
    }

    private fun buildTriple(crop: CropRect, size: Size): Triple<CropRect, Size, Int> {
        return Triple(crop, size, sizeValue)
    }

}
