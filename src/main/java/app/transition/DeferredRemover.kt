/*
 * One hook, completeRemoval, that ends a removal the implementer has held back.
 */
package app.transition

/** Something whose removal waits for an animation; the animator handler (kind 1) completes it when the animation ends. */
interface DeferredRemover {
    fun completeRemoval()
}
