package com.jallelor.sdk.ui_interface

import com.jallelor.sdk.Canceler
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.continuation.ConditionType
import com.jallelor.sdk.crop.Config
import com.jallelor.sdk.crop.Dispatchable
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineScope
import v9.DelayTimer

class SessionScope(coroutineScope: CoroutineScope, private val session: Config) :
    BaseCoroutineScope(), Dispatchable {
    override suspend fun emitCanceled(canceler: Canceler) {
        // The condition is dispatched before the state is published, so observers of the session
        // state see the Canceled condition already recorded.
        dispatch(ConditionType.Canceled)
        ((session.v()) as DelayTimer).h(JalleLorState.Canceled(canceler))
    }

    override suspend fun emitError(e: JalleLorException) {
        dispatch(ConditionType.Error)
        ((session.v()) as DelayTimer).h(JalleLorState.Error(e))
    }

    /**
     * Awaiting a result here always ends the session as canceled by the given canceler.
     */
    override suspend fun awaitResult(canceler: Canceler) {
        emitCanceled(canceler)
    }

}
