package com.jallelor.sdk

import com.jallelor.sdk.core.exception.JalleLorException

/** How a result state prints a failure: its class and reason. */
fun exceptionToString(e: JalleLorException): String = "${e.javaClass.simpleName}(${e.reason})"

/** How a result state prints progress: a fraction 0..1 as a whole percentage. */
fun progressToString(value: Double): String = "${Math.round(value * 100)}%"
