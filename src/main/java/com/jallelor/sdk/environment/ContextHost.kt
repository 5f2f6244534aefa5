package com.jallelor.sdk.environment

import android.content.Context
import com.jallelor.sdk.crop.Breaker

/**
 * Implementers supply a Context and a Breaker, both read-only.
 */
interface ContextHost {
    val context: Context
    val breaker: Breaker
}
