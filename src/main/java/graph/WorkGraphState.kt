/*
 * The edge sets compare states by identity, because equals is not overridden, so adding the same
 * link twice stores it once.
 */
package graph

/** A node while the graph is checked for cycles, with the states it depends on and those depending on it. */
class WorkGraphState(val node: WorkGraphNode) {
    val dependencies = HashSet<WorkGraphState>()
    val dependents = HashSet<WorkGraphState>()
}
