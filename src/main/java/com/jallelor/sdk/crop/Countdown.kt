/*
 * Wraps the countdown's single event kind in a class, so it is named Countdown.CountdownEvent.
 */
package com.jallelor.sdk.crop

/**
 * The capture countdown's events, as flow.EmitCountdownLambda announces them on the capture
 * session's countdown flow.
 */
class Countdown {
    enum class CountdownEvent { COUNTDOWN_COMPLETE }
}
