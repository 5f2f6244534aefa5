/*
 * Gathers every state and event flow a session shares between its parts behind one interface, so
 * producers and collectors use the same instances. The state flows hold their latest value and
 * hand it to each new collector, while the shared flows carry one-off events that a collector who
 * is not yet listening never sees. Most flows are typed Any?, so whoever reads one must cast the
 * value to the type the writer put in.
 */
package com.jallelor.sdk.crop

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import com.jallelor.sdk.float_.SensorTypes

/**
 * The session's flows in one place (float_.SessionStateStore holds them): its state flows and event flows, and a
 * reset that signals the reset events.
 */
interface Config {
    val sourceFlow: MutableStateFlow<Any?>
    val sessionState: MutableStateFlow<Any?>
    val mediaState: MutableStateFlow<Any?>
    val errorState: MutableStateFlow<Any?>
    /**
     * Unlike its neighbours, cameraState is a shared flow, so it has no value property holding a
     * current state.
     */
    val cameraState: MutableSharedFlow<Any?>
    val uploadState: MutableStateFlow<Any?>
    val retryState: MutableStateFlow<Any?>
    val tokenState: MutableStateFlow<Any?>
    val resultState: MutableStateFlow<Any?>
    val qualityState: MutableStateFlow<Any?>
    val alignState: MutableStateFlow<Any?>
    val gestureState: MutableStateFlow<Any?>
    val frameState: MutableStateFlow<Any?>
    val previewState: MutableStateFlow<Any?>
    val messageState: MutableStateFlow<Any?>
    val sizeState: MutableStateFlow<Any?>
    val progressState: MutableStateFlow<Any?>
    val hintState: MutableStateFlow<Any?>
    /**
     * These state flows are typed, so readers need no cast: text, a number of milliseconds, the
     * sensor selection and a flag.
     */
    val tokenText: MutableStateFlow<String>
    val timeoutMillis: MutableStateFlow<Long>
    val selectionState: MutableStateFlow<SensorTypes>
    val faceState: MutableStateFlow<Any?>
    val audioState: MutableStateFlow<Any?>
    val activeState: MutableStateFlow<Boolean>
    /**
     * From here on every member is an event flow; collectors see only what is emitted while they
     * collect.
     */
    val resetEvents: MutableSharedFlow<Any?>
    val closeEvents: MutableSharedFlow<Any?>
    val doneEvents: MutableSharedFlow<Any?>
    val qualityEvents: MutableSharedFlow<Any?>
    val frameEvents: MutableSharedFlow<Any?>
    val uploadEvents: MutableSharedFlow<Any?>
    val gestureEvents: MutableSharedFlow<Any?>
    val rotateEvents: MutableSharedFlow<Any?>
    val flashEvents: MutableSharedFlow<Any?>
    val verifyEvents: MutableSharedFlow<Any?>
    val sizeEvents: MutableSharedFlow<Any?>
    val zoomEvents: MutableSharedFlow<Any?>
    val focusEvents: MutableSharedFlow<Any?>
    val stopEvents: MutableSharedFlow<Any?>
    val cancelEvents: MutableSharedFlow<Any?>
    val pollEvents: MutableSharedFlow<Any?>
    val alignEvents: MutableSharedFlow<Any?>
    val errorEvents: MutableSharedFlow<Any?>
    val clickEvents: MutableSharedFlow<Any?>
    val messageEvents: MutableSharedFlow<Any?>
    val finishEvents: MutableSharedFlow<Any?>
    val timerEvents: MutableSharedFlow<Any?>

    /**
     * Signals the reset events; the interface itself does not say whether the state flows return
     * to their first values.
     */
    fun reset()
}
