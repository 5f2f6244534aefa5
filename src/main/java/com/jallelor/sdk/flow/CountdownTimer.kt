package com.jallelor.sdk.flow

import android.os.CountDownTimer
import com.jallelor.sdk.crop.EventPackage
import kotlinx.coroutines.launch

/** @suppress */
internal class CountdownTimer(private val context: FlowSource) : CountDownTimer(2000L, 1000L) {

    /**
     * With a 2000 ms total and 1000 ms interval, ticks report about 2000 then 1000 remaining, so
     * only the second tick switches phase.
     */
    override fun onTick(millisUntilFinished: Long) {
        // Enter the buffer phase once the last second has been reached
        if (millisUntilFinished <= 1000L) context.setPhase(EventPackage.Phase.Buffer)
    }

    override fun onFinish() {
        // Clears any timer held on the context before the session is reset.
        context.countdownTimer?.cancel()
        context.resetSession()
        context.launch { context.onCountdownFinished() }
    }

}
