package com.jallelor.sdk.float_

import com.jallelor.sdk.crop.Message2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Re-emits each collected message into the owner's event channel.
 */
class ImportForwarder(private val owner: SessionManager) : FlowCollector<Message2> {
	override suspend fun emit(value: Message2) {
		// The message is forwarded unchanged; unlike IntCollector, nothing is filtered out here.
		owner.getEventChannel().emit(value)
	}
}
