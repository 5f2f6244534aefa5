/*
 * Holds a nested enum of four view visibility states and has no behavior of its own.
 */
package app.util

/** The visibility states a fragment's view can be in (the fragment library keeps its own copy internal). */
class SpecialEffectsController {
    class Operation {
        enum class State { REMOVED, VISIBLE, GONE, INVISIBLE }
    }
}
