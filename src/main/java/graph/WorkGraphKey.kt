package graph

/** A provided component, keyed apart when its providers form a set. */
data class WorkGraphKey(val component: Any, val isSet: Boolean)
