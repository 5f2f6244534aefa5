/*
 * Suspends per frame, so a flow collector hands frames on one at a time.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.cameray.CameraFrameSource

/** Takes the camera's frames one by one (the flow's frame collector hands each one on). */
interface FrameProcessor {
    suspend fun process(frame: CameraFrameSource)
}
