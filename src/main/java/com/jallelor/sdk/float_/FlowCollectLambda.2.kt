package com.jallelor.sdk.float_

import com.jallelor.sdk.config.ScanConfig
import com.jallelor.sdk.session2.FlowSource as SessionParams
import kotlinx.coroutines.CoroutineScope as F_2

/**
 * Coroutine body run in the given scope. If the session's scan config passes the check,
 * the renderer is set up with that config and a forwarding callback. It then collects the
 * owner's config flow.
 */
internal class FlowCollectLambda(
    private val emitter: SessionParams,
    private val owner: CaptureSession
) {

    suspend fun invoke(scope: F_2) {
        // Renderer setup runs only when the scan config passes this check; collection below always
        // runs regardless.
        if (ScanConfig.dispatch(emitter.scanConfig)) {
            val renderer = owner.getRenderer()
            renderer.setUp(emitter.scanConfig, EventForwardLambda(owner))
        }

        val configFlow = owner.getConfig()
        // Suspends here until the config flow completes, so anything after this call waits on it.
        configFlow.collect(ConfigFlowCollector(owner, scope))
    }
}
