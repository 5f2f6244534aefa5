package transition

/** The transition a [TransitionListener] is told about. */
interface DeferredRemover
