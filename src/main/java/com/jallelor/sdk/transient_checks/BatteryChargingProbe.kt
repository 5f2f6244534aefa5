/*
 * Records whether the device is charging into a CacheEntry, under the probe's name. Each instance
 * method passes itself, its arguments, two selector numbers and its identity hash to the
 * companion's static dispatcher system. The dispatcher mixes those numbers into a selector and
 * runs one of three private routines. These routines share two static counters, reduced modulo
 * 128, and change at least one of them on every call, so whether a call returns or throws depends
 * on earlier calls across all instances. The charging value itself comes from
 * BatteryManager.isCharging.
 */
package com.jallelor.sdk.transient_checks

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import json.CacheEntry

class BatteryChargingProbe(context: Context) : BaseConnectionState("battery_charging") {
    /**
     * Fetched once at construction. readCharging reads it through the probe found in args[0].
     */
    private val batteryManager: BatteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    private fun reportCharging(c: CacheEntry) {
        system(arrayOf<Any?>(this, c), 916490802, -916490802, System.identityHashCode(this))
    }

    private fun isCharging(): Boolean {
        return system(arrayOf<Any?>(this), -1374064791, 1374064792, System.identityHashCode(this)) as Boolean
    }

    /**
     * Callers enter here. It forwards the probe and the entry to the dispatcher.
     */
    final override fun process(c: CacheEntry) {
        system(arrayOf<Any?>(this, c), -274772435, 274772437, System.identityHashCode(this))
    }

    companion object {
        // Guard counters; their parity decides whether a call completes or throws.
        private var currentVal: Int = 1
        private var valuesWithoutKnowing: Int = 0

        /**
         * Writes the dispatcher's Boolean result into the entry under probe.name. Each branch is
         * decided by the parity of currentVal plus an offset. Example: with currentVal 1, 1+43=44
         * is even, so the first branch is skipped; 1+25=26 is even, so the call returns null.
         */
        private fun reportChargingState(args: Array<Any?>): Any? {
            val probe = args[0] as BatteryChargingProbe
            val c = args[1] as CacheEntry
            val nextValCount: Int = currentVal + 43
            valuesWithoutKnowing = nextValCount % 128
            if (nextValCount % 2 != 0) {
                c.put(
                    probe.name,
                    system(arrayOf<Any?>(probe), -1374064791, 1374064792, System.identityHashCode(probe)) as Boolean
                )
                throw NullPointerException()
            }
            c.put(
                probe.name,
                system(arrayOf<Any?>(probe), -1374064791, 1374064792, System.identityHashCode(probe)) as Boolean
            )
            val nextVal: Int = currentVal + 25
            valuesWithoutKnowing = nextVal % 128
            if (nextVal % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun processEntry(args: Array<Any?>): Any? {
            val probe = args[0] as BatteryChargingProbe
            val entry = args[1]
            // Sets currentVal before forwarding. Example: with valuesWithoutKnowing 0, currentVal
            // becomes 97; then 0+93=93 is odd, so the call returns null.
            currentVal = (valuesWithoutKnowing + 97) % 128
            system(arrayOf<Any?>(probe, entry as CacheEntry), 916490802, -916490802, System.identityHashCode(probe))
            val nextVal: Int = valuesWithoutKnowing + 93
            currentVal = nextVal % 128
            if (nextVal % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun readCharging(args: Array<Any?>): Any? {
            val probe = args[0] as BatteryChargingProbe
            val currentValCount: Int = valuesWithoutKnowing + 57
            currentVal = currentValCount % 128
            if (currentValCount % 2 == 0 && Build.VERSION.SDK_INT < 98) {
                valuesWithoutKnowing = (currentVal + 1) % 128
                return false
            }
            // Example: with valuesWithoutKnowing 0, 0+57=57 is odd, so the early return is
            // skipped. Then 0+117=117 is odd, so isCharging is read and valuesWithoutKnowing
            // becomes (117+27)%128=16.
            val isChargingValCount: Int = valuesWithoutKnowing + 117
            currentVal = isChargingValCount % 128
            if (isChargingValCount % 2 == 0) {
                probe.batteryManager.isCharging
                throw NullPointerException()
            }
            val charging: Boolean = probe.batteryManager.isCharging
            valuesWithoutKnowing = (currentVal + 27) % 128
            return charging
        }

        // Picks the implementation from the selector arguments: 1 reads the state,
        // 2 handles an incoming entry, anything else reports the state.
        @JvmStatic
        fun system(
            args: Array<Any?>,
            buildVersionSDK: Int,
            compile: Int,
            implementation: Int,
        ): Any? {
            // args goes through unchanged, so its layout must match what the chosen routine casts:
            // a probe first and, for two routines, a CacheEntry second.
            val invertedSdk: Int = buildVersionSDK.inv()
            val convert: Int = compile.inv()
            val resultValueSimpleBooleans100: Int =
                (convert or invertedSdk or implementation).inv() * 283 +
                        ((buildVersionSDK or convert).inv() * 283 +
                                (((invertedSdk or compile).inv() or (invertedSdk or implementation).inv()) * -283 +
                                        (compile * -282 + buildVersionSDK * 284)))

            return if (resultValueSimpleBooleans100 != 1) {
                if (resultValueSimpleBooleans100 != 2) {
                    reportChargingState(args)
                } else {
                    processEntry(args)
                }
            } else {
                readCharging(args)
            }
        }
    }
}
