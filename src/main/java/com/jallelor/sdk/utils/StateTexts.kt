package com.jallelor.sdk.utils

import com.jallelor.sdk.core.Payload
import com.jallelor.sdk.session2.FlowSource

/** How a result state prints the server's verdict. */
fun payloadToString(payload: Payload): String =
    "passed=${payload.passed} reason=${payload.reason} id=${payload.id}"

/** How a result state prints the session it got: its id and assurance type (the token stays out). */
fun sessionParamsToString(params: FlowSource): String =
    "session=${params.sessionId} assurance=${params.assuranceType}"
