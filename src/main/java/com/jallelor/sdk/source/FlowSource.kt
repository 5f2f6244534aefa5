package com.jallelor.sdk.source

import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.crop.UiEvent
import com.jallelor.sdk.cursor.Cursor2
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlin.coroutines.CoroutineContext
import com.jallelor.sdk.utils.AnyFlow as Flow2
import com.jallelor.sdk.utils.AnyMutableSharedFlow as MutableFlow
import com.jallelor.sdk.utils.AnyMutableStateFlow as Timer2

/**
 * Every constructor argument is exposed through an open property, so a subclass may override any
 * of them.
 */
abstract class FlowSource(
    config: Codecs.Duration,
    primary: MutableFlow,
    secondary: MutableFlow,
    reader: Cursor2,
    first: Timer2,
    second: Timer2,
    third: Timer2,
    fourth: Timer2,
    firstFlow: Flow2,
    secondFlow: Flow2,
    outputA: MutableFlow,
    outputB: MutableFlow,
    outputC: Flow2,
    context: CoroutineContext,
) : BaseCoroutineScope(context) {

    open val config: Codecs.Duration = config

    open val primary: MutableFlow = primary

    open val secondary: MutableFlow = secondary

    open val reader: Cursor2 = reader

    open val first: Timer2 = first

    open val second: Timer2 = second

    open val third: Timer2 = third

    open val fourth: Timer2 = fourth

    open val firstFlow: Flow2 = firstFlow

    open val outputC: Flow2 = outputC

    open val secondFlow: Flow2 = secondFlow

    open val outputA: MutableFlow = outputA

    open val outputB: MutableFlow = outputB

    /**
     * Nothing in this class reads or sets this flag, so its value is whatever subclasses or
     * callers assign. It starts false.
     */
    var isActive: Boolean = false

    /**
     * Defaults to true; subclasses may override it to return false.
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
        outputA.tryEmit(UiEvent.UpdateUI(events.toList()))
    }

    companion object {
        @JvmStatic
        fun pairOf(first: Int, second: Int?): Pair<Int, Int?> = Pair(first, second)
    }
}
