package graph

/** The component graph has a dependency cycle among [nodes]. */
class CyclicGraphException(val nodes: List<WorkGraphNode>) : IllegalArgumentException("Dependency cycle detected: " + nodes)
