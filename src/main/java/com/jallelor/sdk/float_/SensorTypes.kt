/*
 * Wraps a set of integers; as a data class, two instances are equal when their sets hold the same
 * values, regardless of order.
 */
package com.jallelor.sdk.float_

data class SensorTypes(
    val types: Set<Int>
)
