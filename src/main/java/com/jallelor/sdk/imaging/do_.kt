package com.jallelor.sdk.imaging

/**
 * The six comparison operators SignalAnalyzer registers (its cases 2, 13, 15, 16, 21 and 6):
 * 1.0 for true, 0.0 for false; a NaN operand gives 0.0.
 */
object do_ {
    /** '>' */
    @JvmStatic
    fun a(left: Double, operator: Char, right: Double): Double = if (left > right) 1.0 else 0.0

    /** '£': greater than or equal. */
    @JvmStatic
    fun c(left: Double, operator: Char, right: Double): Double = if (left >= right) 1.0 else 0.0

    /** '|': 1.0 when either operand is exactly 1.0. */
    @JvmStatic
    fun d(left: Double, operator: Char, right: Double): Double = if (left == 1.0 || right == 1.0) 1.0 else 0.0

    /** '€': less than or equal. */
    @JvmStatic
    fun e(left: Double, operator: Char, right: Double): Double = if (left <= right) 1.0 else 0.0

    /** '&': 1.0 only when both operands are exactly 1.0. */
    @JvmStatic
    fun f(left: Double, operator: Char, right: Double): Double = if (left == 1.0 && right == 1.0) 1.0 else 0.0

    /** '<' */
    @JvmStatic
    fun g(left: Double, operator: Char, right: Double): Double = if (left < right) 1.0 else 0.0
}
