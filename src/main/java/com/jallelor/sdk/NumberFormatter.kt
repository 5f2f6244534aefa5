package com.jallelor.sdk

/**
 * List helpers of the SDK.
 */
object NumberFormatter {
    /** A copy of [list], so later changes to the source do not show in it. */
    @JvmStatic
    fun <T> copyList(list: List<T>): List<T> = list.toList()
}
