/*
 * Describes an event destination, built either directly or through its Builder. Both paths reject
 * a missing backend name.
 */
package context

import scheduling.PriorityMapping

/** Where events go: a backend by name, with a priority and optional extras. */
class TransportContext(backendName: String?, val extras: ByteArray?, priority: PriorityMapping?) {
    /**
     * The constructor throws NullPointerException for a null name or priority, so neither property
     * is ever null.
     */
    val backendName: String = backendName ?: throw NullPointerException("Null backendName")
    val priority: PriorityMapping = priority ?: throw NullPointerException("Null priority")

    class Builder {
        private var backendName: String? = null
        // Priority defaults to DEFAULT, so only the backend name has to be set before build.
        private var priority: PriorityMapping = PriorityMapping.DEFAULT
        var extras: ByteArray? = null

        fun setBackendName(name: String?): Builder = apply { backendName = name }

        fun setPriority(priority: PriorityMapping): Builder = apply { this.priority = priority }

        fun build(): TransportContext = TransportContext(backendName ?: throw IllegalStateException("Missing required properties: backendName"), extras, priority)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
