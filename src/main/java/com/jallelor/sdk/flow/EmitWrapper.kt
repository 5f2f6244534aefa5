/*
 * Turns flow events into FlowSession updates: as a FlowCollector, this class takes each emitted
 * FlowEvent, switches to the main dispatcher and maps it to a posted state or overlay package. The
 * emit call suspends until the session has handled the event.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.DebugOverlayRects
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.crop.FlowEvents.FlowEvent
import com.jallelor.sdk.preview.CameraPreviewHelper
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class EmitWrapper(
    private val scope: CoroutineScope,
    private val owner: FlowSession,
) : FlowCollector<FlowEvent> {

    // Applies each collected event to the session on the main thread.
    override suspend fun emit(value: FlowEvent) {
        val methodName = ArgUtils.methodNameOf(scope)
        withContext(Dispatchers.Main) {
            when (value) {
                is FlowEvent.FaceFound -> {
                    owner.postEvent(EventPackage.State.ActiveState(CameraPreviewHelper.OverlayListener.FACE_FOUND))
                }
                is FlowEvent.Completion -> {
                    // Completions that are not finished change nothing. For a finished one, the
                    // phase moves to LIVENESS_FINISH before the COMPLETED state is posted.
                    if (value.isFinished) {
                        owner.setPhase(FlowSession.Phase.LIVENESS_FINISH)
                        owner.postEvent(EventPackage.State.ActiveState(CameraPreviewHelper.OverlayListener.COMPLETED))
                    }
                }
                is FlowEvent.RectBundle -> {
                    // The event's four edge values are passed unchanged, in left, top, right,
                    // bottom order.
                    owner.postEvent(
                        EventPackage.Overlay.Rects(
                            DebugOverlayRects(value.left, value.top, value.right, value.bottom)
                        )
                    )
                }
            }
        }
    }
}
