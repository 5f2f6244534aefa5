package com.jallelor.sdk.crop.event

import com.jallelor.sdk.core.exception.JalleLorException

/** A frame processor's failure, as it goes out on the processor's event flow. */
data class ErrorEvent(val exception: JalleLorException)
