/*
 * The values are const, so each one is inlined into the code that reads it.
 */
package app.fingerprint.model

/** Names of the fingerprint answer's fields the response parser reads. */
object ResponseKeys {
    const val REQUEST_ID = "requestId"
    const val ERROR = "error"
    const val CODE = "code"
    const val MESSAGE = "message"
}
