/*
 * Abstract coroutine-scoped base that takes its config, cursor, shared and state flows and context
 * through the constructor and exposes each as an overridable property. Subclasses fill in the
 * empty lifecycle hooks, and submit batches events onto outputA.
 */
package com.jallelor.sdk.source

import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.crop.UiEvent
import com.jallelor.sdk.cursor.Cursor2
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlin.coroutines.CoroutineContext
import com.jallelor.sdk.utils.AnyFlow
import com.jallelor.sdk.utils.AnyMutableSharedFlow
import com.jallelor.sdk.utils.AnyMutableStateFlow

abstract class FlowSource(
    config: Codecs.Duration,
    primary: AnyMutableSharedFlow,
    secondary: AnyMutableSharedFlow,
    reader: Cursor2,
    first: AnyMutableStateFlow,
    second: AnyMutableStateFlow,
    third: AnyMutableStateFlow,
    fourth: AnyMutableStateFlow,
    firstFlow: AnyFlow,
    secondFlow: AnyFlow,
    outputA: AnyMutableSharedFlow,
    outputB: AnyMutableSharedFlow,
    outputC: AnyFlow,
    context: CoroutineContext,
) : BaseCoroutineScope(context) {

    /**
     * Each open val is set from the constructor parameter of the same name; a subclass that
     * overrides one also changes what the base's own code reads, so overriding outputA redirects
     * submit.
     */
    open val config: Codecs.Duration = config

    open val primary: AnyMutableSharedFlow = primary

    open val secondary: AnyMutableSharedFlow = secondary

    open val reader: Cursor2 = reader

    open val first: AnyMutableStateFlow = first

    open val second: AnyMutableStateFlow = second

    open val third: AnyMutableStateFlow = third

    open val fourth: AnyMutableStateFlow = fourth

    open val firstFlow: AnyFlow = firstFlow

    open val outputC: AnyFlow = outputC

    open val secondFlow: AnyFlow = secondFlow

    open val outputA: AnyMutableSharedFlow = outputA

    open val outputB: AnyMutableSharedFlow = outputB

    /**
     * Mutable flag that no shown code sets.
     */
    var isActive: Boolean = false

    /**
     * Defaults to true unless a subclass overrides it.
     */
    open val isEnabled: Boolean = true

    // Lifecycle hooks; no-op by default, subclasses override as needed.
    open fun start() {
    }

    open fun pause() {
    }

    open fun resume() {
    }

    open fun finish() {
    }

    /**
     * Wraps all given events in a single UiEvent.UpdateUI and publishes it once on outputA. With no
     * arguments it still publishes a batch holding an empty list.
     */
    fun submit(vararg events: EventPackage) {
        // The result of tryEmit is not checked, so submit cannot tell callers whether the batch
        // was accepted.
        outputA.tryEmit(UiEvent.UpdateUI(events.toList()))
    }

    companion object {
        /**
         * Lets Java callers use pairOf as a static method on FlowSource.
         */
        @JvmStatic
        fun pairOf(first: Int, second: Int?): Pair<Int, Int?> = Pair(first, second)
    }
}
