/*
 * A single mutable field shared process-wide; @JvmField exposes it to Java directly, without a
 * getter.
 */
package analytics

/**
 * The environment the SDK's events are sent for (1 prod, 2 beta, 3 dev); the last detector built
 * sets it.
 */
object EventTransport {
    @JvmField
    var environment: Int = 1
}
