/*
 * Holds five scan limits in an immutable value object and builds instances from built-in defaults,
 * from a cache entry, or from a condition checker. fromContext returns the shared defaults when
 * the entry is null; otherwise it reads each key, passing the matching default value along. merge
 * passes an existing config through the checker, which may replace each value. Equality and
 * hashing cover all five fields, so configs built by different paths compare equal when their
 * values match.
 */
package com.jallelor.sdk.config

import json.CacheEntry
import com.jallelor.sdk.device.ConditionChecker

class ScanConfig(
    private val newLimit: Int,
    private val ifLimit: Int,
    private val intLimit: Int,
    private val forFlag: Boolean,
    private val doLimit: Int
) {
    fun getNewLimitValue() = newLimit
    fun getIntLimitValue() = intLimit
    fun getIfLimitValue() = ifLimit
    fun isForFlagValue() : Boolean {
        return forFlag
    }
    fun getDoLimitValue() = doLimit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanConfig) return false
        // Compares exactly the fields that hashCode mixes, so equal configs always hash alike.
        return newLimit == other.newLimit && ifLimit == other.ifLimit && intLimit == other.intLimit && forFlag == other.forFlag && doLimit == other.doLimit
    }

    override fun hashCode(): Int {
        var result = newLimit.hashCode()
        result = 31 * result + ifLimit.hashCode()
        result = 31 * result + intLimit.hashCode()
        // The Boolean adds 1 or 0 to the same 31-multiplier chain used for the Int fields.
        result = 31 * result + (if (forFlag) 1 else 0)
        result = 31 * result + doLimit.hashCode()
        return result
    }

    override fun toString() =
        "for(new=$newLimit, if=$ifLimit, int=$intLimit, for=$forFlag, do=$doLimit)"

    companion object ConfigFactory {
        /**
         * Each read calls createDefault, which returns the single DEFAULT object, so every access
         * yields that same instance.
         */
        private val defaultInstance: ScanConfig
            get() = createDefault()

        // Reads each value from the cache entry, falling back to the default configuration.
        @JvmStatic
        fun fromContext(cacheEntry: CacheEntry?): ScanConfig {
            // The default is passed first to getInt but second to getBoolean.
            return if (cacheEntry == null) defaultInstance else ScanConfig(
                cacheEntry.getInt(defaultInstance.getNewLimitValue(), "msr"),
                cacheEntry.getInt(defaultInstance.getIfLimitValue(), "mtr"),
                cacheEntry.getInt(defaultInstance.getIntLimitValue(), "mpp"),
                cacheEntry.getBoolean("emd", defaultInstance.isForFlagValue()),
                cacheEntry.getInt(defaultInstance.getDoLimitValue(), "mmp")
            )
        }

        // Each value is passed through the condition checker only when it enables remote scan config.
        @JvmStatic
        private fun buildConfig(instance: ScanConfig, conditionChecker: ConditionChecker): ScanConfig {
            // The checker is asked once, so all five values follow one decision; when it is false
            // the result is a new object equal field by field to the input.
            val useRemote = conditionChecker.useRemoteScanConfig()
            return ScanConfig(
                if (useRemote) conditionChecker.getMaxScanRetries(instance.getNewLimitValue()) else instance.getNewLimitValue(),
                if (useRemote) conditionChecker.getMinTransmissionRetryDelay(instance.getIfLimitValue()) else instance.getIfLimitValue(),
                if (useRemote) conditionChecker.getMaxPreviewDuration(instance.getIntLimitValue()) else instance.getIntLimitValue(),
                if (useRemote) conditionChecker.encodeMainDuration(instance.isForFlagValue()) else instance.isForFlagValue(),
                if (useRemote) conditionChecker.getMaxMainDuration(instance.getDoLimitValue()) else instance.getDoLimitValue()
            )
        }

        /**
         * Public entry point for buildConfig, which stays private.
         */
        @JvmStatic
        fun merge(instance: ScanConfig, conditionChecker: ConditionChecker) = buildConfig(instance, conditionChecker)

        private val DEFAULT = ScanConfig(
            15,
            2000,
            134,
            false,
            60
        )

        @JvmStatic
        fun createDefault(): ScanConfig {
            return DEFAULT
        }
    }
}
