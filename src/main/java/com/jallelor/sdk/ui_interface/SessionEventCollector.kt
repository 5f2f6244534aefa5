/*
 * Hands the raw encoded bytes of each collected FrameEncoded straight to the session's
 * handleEvent.
 */
package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.crop.FrameEncoded

import kotlinx.coroutines.flow.FlowCollector

internal class SessionEventCollector(
    private val session: SessionScope,
) : FlowCollector<FrameEncoded> {

    override suspend fun emit(value: FrameEncoded) {
        session.handleEvent(value.encodedFrame)
    }
}
