package com.jallelor.sdk.float_

import kotlinx.coroutines.CoroutineScope as F_2

/**
 * Coroutine body that applies the camera configuration on the streamer.
 */
internal class CollectLambda(private val owner: SessionManager) {
	suspend fun collectOnce(scope: F_2) {
		// The scope argument is unused; each call applies the configuration once.
		owner.getStreamer().setCameraConfig()
	}
}
