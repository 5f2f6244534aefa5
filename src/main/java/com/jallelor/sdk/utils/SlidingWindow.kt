/*
 * Keeps a bounded FIFO of recent samples. Every read scans the whole queue under the instance
 * lock, so the figures are computed fresh rather than kept as running totals; the alias methods
 * reach the lock through the methods they call.
 */
package com.jallelor.sdk.utils

import java.util.ArrayDeque

/**
 * The last `capacity` samples added, with their minimum, maximum, mean and count. FrameTimer reads
 * the same figures under other names: add, getFloatStatistic (minimum), getFirstStatistic
 * (maximum), getSecondStatistic (mean), getSize (count).
 */
class SlidingWindow(private val capacity: Int) {
    private val samples = ArrayDeque<Double>(capacity)

    @Synchronized
    fun addSample(value: Double) {
        // The oldest sample is evicted first: with capacity 3, adding 1, 2, 3 and 4 leaves 2, 3
        // and 4, with a mean of 3.
        if (samples.size == capacity) samples.removeFirst()
        samples.addLast(value)
    }

    @Synchronized
    fun min(): Double = samples.minOrNull() ?: 0.0

    @Synchronized
    fun max(): Double = samples.maxOrNull() ?: 0.0

    @Synchronized
    fun mean(): Double = if (samples.isEmpty()) 0.0 else samples.sum() / samples.size

    @Synchronized
    fun count(): Int = samples.size

    fun add(value: Double) = addSample(value)

    /**
     * This alias narrows its value to Float, unlike the others.
     */
    fun getFloatStatistic(): Float = min().toFloat()

    fun getFirstStatistic(): Double = max()

    fun getSecondStatistic(): Double = mean()

    fun getSize(): Int = count()
}
