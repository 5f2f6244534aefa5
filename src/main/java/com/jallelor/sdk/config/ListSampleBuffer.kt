package com.jallelor.sdk.config

import com.jallelor.sdk.NumberFormatter

internal class ListSampleBuffer : TextureRegistry {
    /**
     * Starting with kind None means a first None sample is never recorded.
     */
    private var current = Feedback.SessionState(Feedback.FeedbackKind.None, 0)
    private val samples = mutableListOf<Feedback.SessionState>()

    // Records a state only when its kind differs from the last recorded one.
    private fun addSample(state: Feedback.SessionState) {
        if (state.kind == current.kind) return
        current = state
        samples.add(state)
    }

    // With nothing recorded, reports the current state alone.
    private fun snapshotSamples(): List<Feedback.SessionState> {
        return if (samples.isEmpty()) listOf(current) else NumberFormatter.copyList(samples)
    }

    override fun register(state: Feedback.SessionState) = addSample(state)

    override fun getTextures(): List<Feedback.SessionState> = snapshotSamples()

    /**
     * The current state is kept, so a later snapshot reports it alone and a repeat of its kind is
     * still dropped.
     */
    override fun clear() {
        samples.clear()
    }
}
