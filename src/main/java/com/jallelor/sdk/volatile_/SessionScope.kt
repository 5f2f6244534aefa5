package com.jallelor.sdk.volatile_

import com.jallelor.sdk.cameray.CameraFrameInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The capture screen's session as VerificationActivity and its lambdas use it: the flows it reads
 * and emits on (the same names as source.FlowSource's) and the calls it makes.
 */
abstract class SessionScope {

    /** Preview sizes, collected by the activity. */
    abstract val firstFlow: Flow<Any?>

    /** The camera frame info the activity's preview is built with. */
    abstract val secondFlow: StateFlow<CameraFrameInfo?>

    abstract val secondary: MutableSharedFlow<Any?>

    /** The activity's frame count. */
    abstract val second: MutableSharedFlow<Any?>

    /** The activity's orientation. */
    abstract val fourth: MutableStateFlow<Any?>

    /** The session's UI events, handled by the activity. */
    abstract val outputA: Flow<Any?>

    /** The screen's outcomes (Outcome.Idle, Event, Error). */
    abstract val outputB: MutableSharedFlow<Any?>

    /** Prompt texts for the screen. */
    abstract val outputC: Flow<Any>

    abstract val isEnabled: Boolean

    abstract fun finish()

    /** The session's state, collected by the activity while it is created. */
    abstract fun getState(): Flow<Any?>

    /** Called once by the activity after it starts collecting [getState]. */
    abstract fun advanceState()

    /** Called by the activity once its views are set up. */
    abstract fun updateProgress()

    /** Called by the activity's step 11 before it starts its session collectors. */
    abstract fun advancePosition()
}
