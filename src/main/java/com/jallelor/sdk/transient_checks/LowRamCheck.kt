/*
 * Writes whether the device reports itself as low-RAM into the cache entry, under the check's
 * name, and declares Connected as its only supported event.
 */
package com.jallelor.sdk.transient_checks

import json.CacheEntry
import android.app.ActivityManager
import android.content.Context
import com.jallelor.sdk.continuation.ConditionType

internal class LowRamCheck(ctx: Context) : BaseConnectionState(
    name = "low_ram",
    supportedEvents = setOf(ConditionType.Connected),
) {

    /**
     * Looked up once when the check is built, then reused by every process call.
     */
    private val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    override fun process(c: CacheEntry) = c.putBoolean(name, activityManager.isLowRamDevice)
}
