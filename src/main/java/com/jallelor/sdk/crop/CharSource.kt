/*
 * Declares only stop, so the session can halt the source without knowing its type.
 */
package com.jallelor.sdk.crop

/**
 * A source the session stops when the capture ends.
 */
interface CharSource {
    fun stop()
}
