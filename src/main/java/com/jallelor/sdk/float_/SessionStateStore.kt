/*
 * Holds a session's shared observable state as flows exposed through the Config interface. The
 * State fields are state flows: each keeps one current value, starts at null or a fixed default,
 * and ignores a write equal to its current value. The Events fields are shared flows that carry
 * one-off signals without a current value; only finishEvents replays past items to new collectors.
 * Each event flow drops its oldest buffered item when full, so tryEmit on it does not suspend and
 * returns true. reset only emits on resetEvents and leaves every state value as it is.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.crop.Config
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * sourceFlow comes from the caller, so whoever builds the store shares that flow with it. Every
 * other flow is created here, so each instance gets its own separate set.
 */
class SessionStateStore(override val sourceFlow: MutableStateFlow<Any?>) : Config {
    override val sessionState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val mediaState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val errorState: MutableStateFlow<Any?> = MutableStateFlow(null)

    /**
     * Typed only as a shared flow, but the object is a state flow. It hands its latest value, null
     * at first, to each new collector and merges rapid updates, so callers get state behaviour
     * rather than an event buffer.
     */
    override val cameraState: MutableSharedFlow<Any?> = MutableStateFlow(null)

    override val uploadState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val retryState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val tokenState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val resultState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val qualityState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val alignState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val gestureState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val frameState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val previewState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val messageState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val sizeState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val progressState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val hintState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val tokenText: MutableStateFlow<String> = MutableStateFlow("")

    override val timeoutMillis: MutableStateFlow<Long> = MutableStateFlow(10000L)

    /**
     * Starts as a SensorTypes over an empty set rather than null, so collectors always receive a
     * SensorTypes value.
     */
    override val selectionState: MutableStateFlow<SensorTypes> = MutableStateFlow(SensorTypes(emptySet()))

    override val faceState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val audioState: MutableStateFlow<Any?> = MutableStateFlow(null)

    override val activeState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * With one extra slot and DROP_OLDEST, a reset sent while a collector is still busy with an
     * earlier one replaces any reset already waiting, so at most one waits. With replay 0 and no
     * collector, the value is discarded.
     */
    override val resetEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val closeEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val doneEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val qualityEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Up to 36 items can wait for a slow collector. A 37th emission before any are taken discards
     * the oldest waiting frame.
     */
    override val frameEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 36, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val uploadEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val gestureEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 42, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val rotateEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 42, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val flashEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val verifyEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val sizeEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val zoomEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val focusEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val stopEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val cancelEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val pollEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val alignEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val errorEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 12, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val clickEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val messageEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 12, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * The only event flow with replay. A collector that subscribes late first gets the last 6
     * emissions. For example, after 8 emissions with nobody collecting, a new collector receives
     * emissions 3 to 8.
     */
    override val finishEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(replay = 6, extraBufferCapacity = 6, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override val timerEvents: MutableSharedFlow<Any?> =
        MutableSharedFlow(extraBufferCapacity = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // Signals listeners of resetEvents with an empty value.
    override fun reset() {
        // The Boolean result can be ignored, because DROP_OLDEST makes it true. A collector that
        // subscribes after this call never sees this reset.
        resetEvents.tryEmit(null)
    }
}
