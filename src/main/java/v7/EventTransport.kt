/*
 * The companion's mode is one static slot shared by every instance and every reader; it stays null
 * until set and keeps its last value for the whole process.
 */
package v7

/**
 * The capture SDK's transport settings: Analytics is built with one and hands each event to its
 * client (db.AnalyticsClient); the request signer (SigningInterceptor) picks its key by the
 * current [mode].
 */
class EventTransport(val analyticsClient: Any?) {
    companion object {
        /** The SDK's environment mode (an enum constant), set with its configuration. */
        @JvmStatic
        var mode: Enum<*>? = null
    }
}
