/*
 * Each emitted triple of crop, size and integer becomes a CropArea that is published to the owning
 * FlowSession.
 */
package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.crop.CropRectLA
import com.jallelor.sdk.crop.EventPackage
import kotlinx.coroutines.flow.FlowCollector

internal class RectEmitter(private val owner: FlowSession) : FlowCollector<Triple<CropRectLA, Size, Int>> {
    
    private fun emitRect(triple: Triple<CropRectLA, Size, Int>) {
        // Only the crop's rect is passed on; the rest of the crop object is dropped.
        val rect = triple.first.cropRect
        owner.publishCropArea(EventPackage.AnimationSpec.CropArea(rect,triple.second,triple.third))
    }

    override suspend fun emit(value: Triple<CropRectLA, Size, Int>) {
       emitRect(value)
    }
}
