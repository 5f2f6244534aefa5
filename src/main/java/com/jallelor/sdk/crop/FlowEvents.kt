/*
 * Nests the face flow's event types so they read as FlowEvents members; only the detector events
 * and the scale pair carry data, and the analysis event is opaque.
 */
package com.jallelor.sdk.crop

import android.graphics.Rect

/**
 * The events of the face capture flow as their users build and read them: the detector's flow
 * events, the analysis event handed on to the status mapper, and the scale pair the preview emits.
 * Written from its callers, with only the members they use.
 */
class FlowEvents {
    /** Not sealed: its collectors handle some kinds and pass over the rest. */
    abstract class FlowEvent {
        object FaceFound : FlowEvent()

        object Signal : FlowEvent()

        /**
         * A data class, so collectors read isFinished from the event itself.
         */
        data class Completion(val isFinished: Boolean) : FlowEvent()

        /**
         * Each of the four rectangles may be null, so a collector must check every side before
         * using it.
         */
        data class RectBundle(val left: Rect?, val top: Rect?, val right: Rect?, val bottom: Rect?) : FlowEvent()
    }

    /** An analysis event; its users only pass it on. */
    abstract class Event

    /**
     * Both values are carried, but scale reads only first; for a pair of 0.4 and 0.9, scale
     * answers 0.4.
     */
    data class ScalePair(val first: Double, val second: Double) {
        /** The pair's first value, the one its collector turns into progress. */
        fun scale(): Double = first
    }
}
