/*
 * Stores each emitted preview size on the owning session, then passes the session's preview config
 * to its tracker, if one is set.
 */
package com.jallelor.sdk.float_

import android.util.Size

import kotlinx.coroutines.flow.FlowCollector

internal class SizeCollector(private val owner: CaptureSession) : FlowCollector<Size> {
    override suspend fun emit(value: Size) {
        owner.previewSize = value
        owner.tracker?.update(owner.previewConfig)
    }
}
