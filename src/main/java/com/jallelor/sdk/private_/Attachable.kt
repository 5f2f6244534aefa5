/*
 * A single callback: update receives one HoldCheckpointData per call and returns nothing.
 */
package com.jallelor.sdk.private_

import com.jallelor.sdk.state.HoldCheckpointData

/**
 * Told the figures of each finished hold step of a capture (frames seen, the best frame, queue
 * sizes and scores).
 */
interface Attachable {
    fun update(data: HoldCheckpointData)
}
