package com.jallelor.sdk.transient_checks

import cache.CacheEntry
import android.app.ActivityManager
import android.content.Context
import com.jallelor.sdk.continuation.ConditionType

internal class LowRamCheck(ctx: Context) : BaseConnectionState(
    name = "low_ram",
    conditions = setOf(ConditionType.Connected),
) {

    private val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * Stores the platform's low-RAM flag under this check's own name. It is registered only for
     * the Connected condition.
     */
    override fun checkWith(c: CacheEntry) = c.putBoolean(name, activityManager.isLowRamDevice)
}
