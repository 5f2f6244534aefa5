/*
 * Reports the device's current battery capacity, read from the system BatteryManager, into a
 * CacheEntry under this check's fixed name, "battery_level".
 */
package com.jallelor.sdk.transient_checks

import json.CacheEntry
import android.content.Context
import android.os.BatteryManager

internal class BatteryLevelProperty(
    context: Context
) : BaseConnectionState("battery_level") {

    /**
     * This is looked up once at construction, so each process call reuses the same service handle.
     */
    private val batteryManager: BatteryManager =
        context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    override fun process(target: CacheEntry) {
        (target as CacheEntry).report()
    }

    private fun CacheEntry.report() {
        putInt(readBatteryLevel(), name)
    }

    private fun readBatteryLevel(): Int {
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

}
