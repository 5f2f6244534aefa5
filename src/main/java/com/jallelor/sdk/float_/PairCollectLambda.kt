/*
 * Pairs a FlowSource with a CameraFrameInfo as a suspend two-argument function object, so it can
 * be passed where such a combiner is expected.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.session2.FlowSource

internal class PairCollectLambda : suspend (FlowSource, CameraFrameInfo) -> Pair<FlowSource, CameraFrameInfo> {
    override suspend fun invoke(sessionParams: FlowSource, frameInfo: CameraFrameInfo): Pair<FlowSource, CameraFrameInfo> {
        // Argument order is kept: the FlowSource is first and the frame is second.
        return Pair(sessionParams, frameInfo)
    }
}
