/*
 * useRemoteScanConfig reports whether the server's scan settings are in play; the getters below
 * always take the local default as their argument.
 */
package com.jallelor.sdk.device

/**
 * The scan settings the server may send; each getter takes the local value and answers the one to use.
 */
interface ConditionChecker {
    fun useRemoteScanConfig(): Boolean

    fun getMaxScanRetries(value: Int): Int

    fun getMinTransmissionRetryDelay(value: Int): Int

    fun getMaxPreviewDuration(value: Int): Int

    fun encodeMainDuration(value: Boolean): Boolean

    fun getMaxMainDuration(value: Int): Int
}
