/*
 * Exposes one mutable state flow that holders can both read and write; a state flow always holds a
 * current value.
 */
package com.jallelor.sdk.components

import com.jallelor.sdk.utils.Payload
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the flow of the current timing figures.
 */
interface ElseProvider {
    val source: MutableStateFlow<Payload>
}
