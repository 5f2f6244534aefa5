package com.jallelor.sdk.float_

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each non-null collected value on to the streamer; null values are skipped.
 */
class IntCollector(private val owner: SessionManager) : FlowCollector<Int?> {
	override suspend fun emit(value: Int?) {
		// Null values never reach the streamer, so it only ever receives non-null integers.
		value?.let {
			owner.streamer.setFrameRate(it)
		}
	}
}
