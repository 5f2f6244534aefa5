package com.jallelor.sdk.session2

import com.jallelor.sdk.statemachine.Owner
import com.jallelor.sdk.statemachine.StateMachineSpec
import com.jallelor.sdk.config.ScanConfig
import com.jallelor.sdk.core.Source2
import com.jallelor.sdk.device.ConditionChecker
import com.jallelor.sdk.imaging.Mode
import com.jallelor.sdk.videoconfig.EncoderSetup

/** Session settings; the string fields and the theme can be replaced after creation. */
data class FlowSource(
    @JvmField var sessionId: String,
    val engine: ResultSource,
    val callback: StateMachineSpec,
    @JvmField var traceId: String?,
    @JvmField var baseUrl: String,
    val options: Mode,
    val assuranceType: AssuranceType,
    val encoderSetup: EncoderSetup,
    val timer: Owner,
    val logger: Source2,
    val scanConfig: ScanConfig,
    @JvmField var locale: String?,
    val testMode: Boolean,
    val fullScreen: Boolean,
    val landscape: Boolean,
    @JvmField var theme: ConditionChecker?,
) {
    /** FrameProcessor2 runs a frame's state job only while this is on; on until a caller turns it off. */
    var isEnabled: Boolean = true

    /** CaptureSession switches its trace on with this; no field says tracing is wanted, so it stays off. */
    fun isTracingEnabled(): Boolean = false
}
