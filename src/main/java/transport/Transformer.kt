package transport

/** Turns an event payload into what the transport sends. */
interface Transformer {
    fun apply(p1: Any?): Any?
}
