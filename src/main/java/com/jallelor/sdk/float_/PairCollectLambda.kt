package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.CameraFrameInfo
import com.jallelor.sdk.session2.FlowSource as SessionParams

/**
 * Pairs the two inputs unchanged so that one collector receives both together.
 */
internal class PairCollectLambda : suspend (SessionParams, CameraFrameInfo) -> Pair<SessionParams, CameraFrameInfo> {
    override suspend fun invoke(sessionParams: SessionParams, frameInfo: CameraFrameInfo): Pair<SessionParams, CameraFrameInfo> {
        return Pair(sessionParams, frameInfo)
    }
}
