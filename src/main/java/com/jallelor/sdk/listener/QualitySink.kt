/*
 * A single-method interface: one Int quality per call, returning nothing.
 */
package com.jallelor.sdk.listener

/**
 * Takes each frame's quality figure (TrackerQualitySink).
 */
interface QualitySink {
    fun setQuality(quality: Int)
}
