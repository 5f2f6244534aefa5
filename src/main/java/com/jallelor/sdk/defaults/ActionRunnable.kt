/*
 * Adapts a Kotlin lambda into a Runnable that calls it when run.
 */
package com.jallelor.sdk.defaults

internal class ActionRunnable(private val action: () -> Unit): Runnable {
    override fun run() = action()
}
