/*
 * One accessor returning the Box that wraps the HoldCheckpointData figures.
 */
package com.jallelor.sdk.provider

import com.jallelor.sdk.state.Box
import com.jallelor.sdk.state.HoldCheckpointData

/**
 * Holds the box of the session's hold checkpoint figures.
 */
interface CheckpointProvider {
    fun providerRegistry(): Box<HoldCheckpointData>
}
