package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope as F_2

// Collects the owner's flow, handing each value to a collector bound to this scope and the owner.
internal suspend fun F_2.collectBitmaps(owner: CaptureSession) =
    owner.flow.collect(BitmapFlowCollector(this, owner))
