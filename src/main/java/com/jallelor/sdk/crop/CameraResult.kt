/*
 * Models camera outcomes as a closed set of two results: a failure carrying a CameraException, and
 * a metering area given as a RectF. Each case defines equality, hashing and text purely from its
 * one wrapped value.
 */
package com.jallelor.sdk.crop

import android.graphics.RectF
import com.jallelor.sdk.core.exception.CameraException

internal sealed class CameraResult {

    class CameraError(val exception: CameraException) : CameraResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CameraError) return false
            // Follows CameraException's own equals; hashCode below hashes the same value, so equal
            // results share a hash.
            return exception == other.exception
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun toString(): String {
            return "Error(exception=$exception)"
        }
    }

    /**
     * The area is private, so outside the class it shows only through equality, hashing and
     * toString. Results with equal RectF coordinates compare equal.
     */
    class MeteringAreaDefined(private val area: RectF) : CameraResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MeteringAreaDefined) return false
            return area == other.area
        }

        override fun hashCode(): Int {
            return area.hashCode()
        }

        override fun toString(): String {
            return "MeteringAreaDefined(area=$area)"
        }

    }
}
