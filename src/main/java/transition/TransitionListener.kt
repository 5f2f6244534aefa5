/*
 * Start, end and cancel carry the transition they concern; pause and resume carry nothing.
 */
package transition

/** Hears a transition start, end, be cancelled, paused and resumed. */
interface TransitionListener {
    fun onStart(transition: DeferredRemover)

    fun onEnd(transition: DeferredRemover)

    fun onCancel(transition: DeferredRemover)

    fun onPause()

    fun onResume()
}
