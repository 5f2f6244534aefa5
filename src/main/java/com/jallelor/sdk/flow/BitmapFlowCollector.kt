package com.jallelor.sdk.flow

import android.graphics.Bitmap
import com.jallelor.sdk.crop.EventPackage
import com.jallelor.sdk.utils.ArgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class BitmapFlowCollector(
    private val launchScope: CoroutineScope,
    private val _host: CaptureSession,
) : FlowCollector<Bitmap> {

    /**
     * Each bitmap is forwarded to the host in emission order, and the collector suspends until the
     * host call returns.
     */
    override suspend fun emit(value: Bitmap) {
        // The result is not used; only the lookup on the launch scope is performed.
        val encodedString = ArgUtils.dispatch(arrayOf<Any?>(launchScope), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String
        // The bitmap is wrapped as a BitmapFrame event, not passed on bare.
        CaptureSession.onBitmap(_host, EventPackage.EventHost.BitmapFrame(value))
    }
}
