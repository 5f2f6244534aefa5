/*
 * Crash upload is reached through the storage property, and its outcome comes back through the
 * callback rather than as a return value.
 */
package app.tasks

/**
 * Carries the SDK's crash reports to its server.
 */
interface EventTransport {
    val storage: Storage

    interface Storage {
        /** Sends one crash report (a JSON object's text); [callback] gets whether it was accepted. */
        fun reportCrash(report: String, callback: (Boolean) -> Unit)
    }
}
