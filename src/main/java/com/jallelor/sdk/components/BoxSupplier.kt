/*
 * Exposes one read-only box property; CharData hands out this holder from getTryProvider.
 */
package com.jallelor.sdk.components

import com.jallelor.sdk.state.AtomicCounter
import com.jallelor.sdk.state.Box

/**
 * Holds the box of a counter that a session's components share.
 */
interface BoxSupplier {
    val box: Box<AtomicCounter>
}
