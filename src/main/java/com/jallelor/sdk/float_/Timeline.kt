/*
 * Builds steps lazily: the first frame after finishStep opens a new step at the front of the list,
 * and later calls update only that current step until it is finished.
 */
package com.jallelor.sdk.float_

/**
 * The steps of a hold capture, newest first: per step how many frames arrived, which of them is
 * held as the best so far, how many comparisons picked between frames and how many were verified
 * when the last frame went out.
 */
class Timeline {
    class Step(val stepIndex: Int) {
        var frameCount = 0
        var selectedFrameIndex = 0
        var comparisons = 0
        var verified = 0
    }

    val entries = ArrayList<Step>()
    private var current: Step? = null

    fun recordFrame() {
        // stepIndex counts the steps made before, so the newest step, at list index 0, has the
        // highest stepIndex; the third step has stepIndex 2.
        val step = current ?: Step(entries.size).also {
            entries.add(0, it)
            current = it
        }
        step.frameCount++
    }

    fun finishStep() {
        current = null
    }

    fun onFrameSelected() {
        // Stores the frame count, so a selection after the third frame records 3, counting from
        // one.
        current?.let { it.selectedFrameIndex = it.frameCount }
    }

    fun recordComparison(heldFrameNumber: Int, newFrameNumber: Int) {
        // Calls while no step is open change nothing, as current is null.
        current?.let { it.comparisons++ }
    }

    fun markEmitted(verified: Int) {
        current?.verified = verified
    }
}
