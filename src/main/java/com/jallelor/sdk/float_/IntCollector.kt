package com.jallelor.sdk.float_

import kotlinx.coroutines.flow.FlowCollector as f_2

/**
 * Passes each non-null collected value on to the streamer; null values are skipped.
 */
class IntCollector(private val owner: SessionManager) : f_2<Int?> {
	override suspend fun emit(value: Int?) {
		// Null values never reach the streamer, so it only ever receives non-null integers.
		value?.let {
			owner.streamer.setFrameRate(it)
		}
	}
}
