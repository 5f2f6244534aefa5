package com.jallelor.sdk.float_

import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.exception.InvalidOptionsException
import kotlinx.coroutines.flow.FlowCollector

// Every emitted orientation is reported to the session as unsupported.
class OrientationCollector(private val owner: CaptureSession) : FlowCollector<Orientation> {
    /**
     * Any value reaching this collector counts as a failure, so the upstream flow must emit only
     * orientations to reject; the message embeds the value.
     */
    override suspend fun emit(value: Orientation) {
        SessionFailures.report(
            owner,
            InvalidOptionsException(
                owner.context,
                "Liveness Assurance is currently only supported in portrait orientation (currently: $value)"
            )
        )
    }
}
