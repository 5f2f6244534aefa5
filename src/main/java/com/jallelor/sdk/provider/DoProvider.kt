/*
 * Unlike the sibling providers, exposes its two parts as read-only properties rather than
 * functions.
 */
package com.jallelor.sdk.provider

import com.jallelor.sdk.state.ActiveFlag
import com.jallelor.sdk.utils.AnyMutableStateFlow

/**
 * Holds the engine's state flow and its tracker flag.
 */
interface DoProvider {
    val engine: AnyMutableStateFlow
    val tracker: ActiveFlag
}
