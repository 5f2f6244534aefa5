package com.jallelor.sdk.float_

import android.graphics.Rect
import com.jallelor.sdk.crop.FlowEvents.FlowEvent.RectBundle
import kotlinx.coroutines.CoroutineScope

// Coroutine body that publishes the four bounds as one bundle to the session's detector flow.
internal class RectFlowEmitter(private val source: CaptureSession, private val boundsFirst: Rect?, private val boundsSecond: Rect?, private val boundsThird: Rect?, private val boundsFourth: Rect?) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is never read; the only work is the single emit, which suspends the
     * caller until the detector accepts it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Argument order matches the constructor, so swapping constructor parameters changes which
        // bound the bundle reports in each slot.
        source.getDetector().emit(RectBundle(boundsFirst, boundsSecond, boundsThird, boundsFourth))
    }
}
