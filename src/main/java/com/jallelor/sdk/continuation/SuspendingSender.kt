/*
 * Writes payloads into the owner's sending state. sendLong and flush both go through the shared
 * dispatch, which chooses between sendPayload and flushPending from its integer arguments.
 * sendPayload sets the value of the owner's payloads flow, while flushPending hands the pending
 * object to Resetter.dispatch.
 */
package com.jallelor.sdk.continuation

import com.jallelor.sdk.callbacks.Sender
import com.jallelor.sdk.components.CharData
import com.jallelor.sdk.state.Resetter
import com.jallelor.sdk.utils.Payload

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.flow.MutableStateFlow

class SuspendingSender(private val owner: PerformanceTracker) : Sender {
    /**
     * Whatever dispatch returns becomes the call's result; sendPayload returns Unit rather than
     * COROUTINE_SUSPENDED, so the call completes at once and the continuation in the array is not
     * used.
     */
    override suspend fun sendLong(payload: Payload): Unit = suspendCoroutineUninterceptedOrReturn { continuation ->
        dispatch(arrayOf<Any?>(this, payload, continuation), 757068477, -757068476, System.identityHashCode(this))
    }

    override fun flush() {
        dispatch(arrayOf<Any?>(this), -778606141, 778606141, System.identityHashCode(this))
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun sendPayload(args: Array<Any?>): Any? {
            val sender = args[0] as SuspendingSender
            val payload = args[1] as Payload
            // Only the owner goes to PerformanceTracker.dispatch, whose result must be a CharData.
            // The payload then replaces the current value of the payloads flow, and assigning a
            // value equal to the current one emits nothing new.
            val ownerArgs = arrayOfNulls<Any>(1)
            ownerArgs[0] = sender.owner
            ((PerformanceTracker.dispatch(ownerArgs, -1139404477, 1139404480,
                    System.identityHashCode(sender.owner)) as CharData).sending().payloads() as MutableStateFlow<Payload>)
                    .value = payload
            return Unit
        }

        private fun flushPending(args: Array<Any?>): Any? {
            val sender = args[0] as SuspendingSender
            val ownerArgs = arrayOfNulls<Any>(1)
            ownerArgs[0] = sender.owner
            val pending = (PerformanceTracker.dispatch(ownerArgs, -1139404477, 1139404480,
                    System.identityHashCode(sender.owner)) as CharData).sending().pending()
            Resetter.dispatch(arrayOf<Any?>(pending), -121216158, 121216158, System.identityHashCode(pending))
            return null
        }

        // Picks the handler from the given codes
        @JvmStatic
        fun dispatch(args: Array<Any?>, code: Int, mask: Int, hash: Int): Any? {
            // Inverted forms of code, mask and hash are mixed by bitwise and multiply steps into
            // one Int. Only a result of exactly 1 selects sendPayload; any other result runs
            // flushPending.
            val inverted = mask.inv()
            return if (((code.inv() or hash).inv() or inverted) * 301
                    + (((inverted or hash).inv() or (hash.inv() or code).inv()) * -301
                    + ((code or mask or hash).inv() * -301 + (mask * 302 + code * -300))) != 1) flushPending(args)
            else sendPayload(args)
        }
    }
}
