package com.jallelor.sdk.flow

import com.jallelor.sdk.crop.Countdown.CountdownEvent
import kotlinx.coroutines.CoroutineScope as F_2

/**
 * Emits only COUNTDOWN_COMPLETE; may suspend until the countdown flow's collectors accept it.
 */
internal suspend fun F_2.emitCountdown(outer: CaptureSession) {
    countdownFlow(outer).emit(CountdownEvent.COUNTDOWN_COMPLETE)
}
