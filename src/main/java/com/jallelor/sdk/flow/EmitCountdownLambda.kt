/*
 * Pushes one countdown-complete event into the capture session's countdown flow.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.Countdown.CountdownEvent
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.emitCountdown(outer: CaptureSession) {
    countdownFlow(outer).emit(CountdownEvent.COUNTDOWN_COMPLETE)
}
