package com.jallelor.sdk.flow2

import android.util.Size
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector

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
        Dispatchers
        // The size is applied on the main context and not the collector's; emit waits for it.
        withContext(Dispatchers.Main, PreviewSizeLambda(verificationActivity, value))
    }
}
