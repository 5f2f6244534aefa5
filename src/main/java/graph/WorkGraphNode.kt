package graph

/** A component of the dependency graph: what it provides, whether its providers may be many ([flags] non-zero), and what it needs. */
class WorkGraphNode(val components: List<Any>, val flags: Int, val edges: List<Edge>) {
    /** A need of [component]: [kind] 0 is a direct dependency, [type] 2 asks for the set of all providers. */
    class Edge(val component: Any, val kind: Int, val type: Int)
}
