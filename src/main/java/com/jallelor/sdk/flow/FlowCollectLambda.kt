package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope

// Collects the owner's flow, handing each value to a collector bound to this scope and the owner.
internal suspend fun CoroutineScope.collectBitmaps(owner: CaptureSession) =
    owner.flow.collect(BitmapFlowCollector(this, owner))
