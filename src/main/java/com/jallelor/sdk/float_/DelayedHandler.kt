/*
 * Suspending invoke takes a camera API and a flow source and returns at once without touching
 * either.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.session2.FlowSource

internal class DelayedHandler {
    suspend operator fun invoke(cameraApi: CameraApi, sessionParams: FlowSource) {
        // Intentionally empty.
    }
}
