package com.jallelor.sdk.float_

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that applies the camera configuration on the streamer.
 */
internal class CollectLambda(private val owner: SessionManager) {
	suspend fun collectOnce(scope: CoroutineScope) {
		// The scope argument is unused; each call applies the configuration once.
		owner.getStreamer().setCameraConfig()
	}
}
