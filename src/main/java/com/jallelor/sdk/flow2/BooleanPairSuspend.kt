/*
 * Suspendable two-flag check that returns true only when the first flag holds and the second does
 * not.
 */
package com.jallelor.sdk.flow2

internal class BooleanPairSuspend : suspend (Boolean, Boolean) -> Boolean {
    private var first: Boolean = false
    private var second: Boolean = false

    override suspend fun invoke(first: Boolean, second: Boolean): Boolean {
        this.first = first
        this.second = second
        return this.first && !this.second
    }
}
