package com.jallelor.sdk.float_

import com.jallelor.sdk.capture.CaptureSession
import com.jallelor.sdk.float_.CaptureSession3.Action
import com.jallelor.sdk.float_.CaptureSession3.Action.CannyFrameAction
import com.jallelor.sdk.float_.CaptureSession3.Action.Empty
import com.jallelor.sdk.float_.CaptureSession3.Action.FlashWithColor
import com.jallelor.sdk.float_.CaptureSession3.Action.FlashingFrameAction
import com.jallelor.sdk.float_.CaptureSession3.Action.SendView
import com.jallelor.sdk.float_.CaptureSession3.ScanResult
import kotlinx.coroutines.CoroutineScope

// Hands the collected action to the matching suspending handler of the session.
internal suspend fun CoroutineScope.collectFlow(owner: CaptureSession, flowState: Action?) {
    // A null action is dropped without calling any handler.
    if (flowState == null) return

    // Each branch hands the payload its action carries to the matching handler. An action of a
    // type no branch matches is ignored.
    when (flowState) {
        is CannyFrameAction -> CaptureSession.applyFrame(owner, flowState.frame)
        is FlashingFrameAction -> CaptureSession.handleFrame(owner, flowState.frame)
        is SendView -> CaptureSession.dispatchResult(owner, flowState.gpaViewState)
        is Empty -> CaptureSession.awaitReady(owner)
        is FlashWithColor -> CaptureSession.processRequest(owner, flowState.event)
    }
}

internal class FlowCollectorLambda(private val owner: FlowController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Each call collects from the flow with a new collector and stays suspended until that
        // flow completes.
        FlowController.flowOf(owner).collect(FlowCollectorLambdaNew(owner))
    }
}
