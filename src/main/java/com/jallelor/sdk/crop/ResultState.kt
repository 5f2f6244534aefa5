/*
 * Models a closed set of result states: stages with no data are singleton objects, and stages
 * carrying a value are data classes. Every state prints its runtime simple class name. The states
 * that carry a value add a space and then that value, formatted by a shared helper.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.core.Payload
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.exceptionToString
import com.jallelor.sdk.progressToString
import com.jallelor.sdk.session2.FlowSource
import com.jallelor.sdk.utils.payloadToString
import com.jallelor.sdk.utils.sessionParamsToString

internal sealed class ResultState {
    /**
     * Reads the runtime class, so a subclass calling super.toString() gets its own name, for
     * example "ErrorState" rather than "ResultState".
     */
    override fun toString(): String {
        return this::class.java.simpleName
    }

    object IdleState : ResultState()

    object LoadingState : ResultState()

    /**
     * This explicit toString replaces the one a data class generates, so the output keeps the
     * shared "Name value" shape instead of listing properties.
     */
    data class DataState(val state: FlowSource) : ResultState() {
        override fun toString(): String {
            return super.toString() + ' ' + sessionParamsToString(state)
        }
    }

    data class ProgressState(val value: Double) : ResultState() {
        override fun toString(): String {
            return super.toString() + ' ' + progressToString(value)
        }
    }

    object EmptyState : ResultState()

    data class PayloadState(val payload: Payload) : ResultState() {
        override fun toString(): String {
            return super.toString() + ' ' + payloadToString(payload)
        }
    }

    data class ErrorState(val error: JalleLorException) : ResultState() {
        override fun toString(): String {
            return super.toString() + ' ' + exceptionToString(error)
        }
    }

    object CancelledState : ResultState()

    object CompletedState : ResultState()
}
