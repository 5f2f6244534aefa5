package com.jallelor.sdk.float_

import com.jallelor.sdk.crop.Message2
import com.jallelor.sdk.imaging.TimestampedResult
import kotlinx.coroutines.CoroutineScope as F_2

/**
 * Wraps a capture result so it can be emitted later as a lux data message.
 */
internal class CaptureSession3 {

    // Block that emits the given result as a lux data message
    private fun collectFlow(result: TimestampedResult): suspend F_2.() -> Unit = {
        updateInitialMessage.emit(Message2.SendLuxData(result))
    }
}
