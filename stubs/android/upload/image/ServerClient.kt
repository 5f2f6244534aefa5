/*
 * Stand-in for the document detector's upload server client (the detector vendor's server, whose
 * addresses are hidden strings and which is not rebuilt here). It only records what is sent: the
 * photos with their session, and the session requests; no answer comes back, so no upload
 * session or stored-photo address is ever set on the capture.
 */
package upload.image

import android.content.Context
import com.dorlemex.documentdetector.input.DocumentDetector
import java.util.Collections

object ServerClient {
    /** One call as it was made: the operation, the photo (or request payload) and the session. */
    class Sent(val operation: String, val path: String?, val sessionId: String?)

    @JvmField
    val sent: MutableList<Sent> = Collections.synchronizedList(ArrayList())

    /** Sends a document file (upload mode) into the session. */
    @JvmStatic
    fun uploadDocument(path: String, sessionId: String?, detector: DocumentDetector, context: Context, field: String?) {
        sent.add(Sent("document", path, sessionId))
    }

    /** Sends a captured photo, compressed at the given JPEG quality, into the session. */
    @JvmStatic
    fun uploadCapture(quality: Int, path: String, sessionId: String?, detector: DocumentDetector, context: Context, field: String?) {
        sent.add(Sent("capture", path, sessionId))
    }

    /** Sends a session request (its payload) through the detector's client; the answer goes to callback. */
    @JvmStatic
    fun upload(payload: String?, client: Any?, callback: Any?) {
        sent.add(Sent("session", payload, null))
    }
}
