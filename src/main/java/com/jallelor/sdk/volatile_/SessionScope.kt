package com.jallelor.sdk.volatile_

import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.cursor.Cursor2
import com.jallelor.sdk.source.FlowSource
import coroutine.CoroutineContext2
import flow.Flow2
import flow.MutableFlow
import flow.Timer2
import kotlinx.coroutines.flow.Flow

/**
 * The capture screen's session: the flows of [FlowSource] (the activity reads its firstFlow,
 * secondFlow, secondary, second, fourth, reader, outputB and outputC) plus the four calls the
 * activity makes on it.
 */
abstract class SessionScope(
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
    context: CoroutineContext2,
) : FlowSource(
    config, primary, secondary, reader, first, second, third, fourth,
    firstFlow, secondFlow, outputA, outputB, outputC, context,
) {

    /** The session's state, collected by the activity while it is created. */
    abstract fun getState(): Flow<Any?>

    /** Called once by the activity after it starts collecting [getState]. */
    abstract fun advanceState()

    /** Called by the activity once its views are set up. */
    abstract fun updateProgress()

    /** Called by the activity's step 11 before it starts its session collectors. */
    abstract fun advancePosition()
}
