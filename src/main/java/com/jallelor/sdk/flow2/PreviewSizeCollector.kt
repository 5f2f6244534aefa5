package com.jallelor.sdk.flow2

import android.util.Size
import com.jallelor.sdk.utils.ArgUtils
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import r9.J_2
import kotlinx.coroutines.Dispatchers as V_2
import kotlinx.coroutines.flow.FlowCollector
import stacktrace.r_2

// Collects camera preview sizes and hands each one to the config on another context.
class PreviewSizeCollector(
    private val coroutineScope: CoroutineScope,
    private val verificationActivity: VerificationActivity
) : FlowCollector<Size> {

    override suspend fun emit(value: Size) {
        ArgUtils.dispatch(arrayOf<Any?>(coroutineScope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String?
        "Camera previewSize received $value"
        ArgUtils.dispatch(arrayOf<Any?>(coroutineScope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String?
        // read for its class initialisation only
        V_2
        // Hands the current continuation to J_2.n with context r_2.b, so the size is applied on
        // that context and not the collector's.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            val result = J_2.n(continuation, r_2.b, PreviewSizeLambda(verificationActivity, value))
            // The suspended marker is passed back so the caller waits for resumption. Any other
            // result means the block already finished, and emit returns Unit at once.
            if (result === COROUTINE_SUSPENDED) result else Unit
        }
    }
}
