/*
 * notifyListener passes one change of transportContext to callback; what requiresShortJobId means
 * is up to each implementer.
 */
package transition

/** Tells one listener about one change of a transition. */
interface TransitionNotification {
    fun notifyListener(callback: TransitionListener, transportContext: DeferredRemover, requiresShortJobId: Boolean)
}
