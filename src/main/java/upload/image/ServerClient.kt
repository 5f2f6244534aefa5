/*
 * Forwards uploads and session requests to the detector's client; detector and context are
 * accepted but not read. Both upload methods throw NullPointerException before anything is sent
 * when the capture's sharedTracker or the sessionId is null.
 */
package upload.image

import android.content.Context
import api.DocumentApi
import app.capture.DocumentCapture
import network.ApiClient
import transport.EventTransport
import com.dorlemex.documentdetector.input.DocumentDetector

/**
 * Sends a document capture's photos to the detector's server through its client
 * ([DocumentCapture.sharedTracker]), into the upload session the capture holds: a captured photo is
 * re-encoded at the detector's JPEG quality ([ImageUploadTask]), a document file goes as it is
 * ([FileUploadTask]). [field] is the upload route. A refused upload throws InterruptedException.
 */
object ServerClient {
    @JvmStatic
    fun uploadDocument(path: String, sessionId: String?, detector: DocumentDetector, context: Context, field: String) {
        FileUploadTask(path, DocumentCapture.sharedTracker!!, field, sessionId!!).call()
    }

    @JvmStatic
    fun uploadCapture(quality: Int, path: String, sessionId: String?, detector: DocumentDetector, context: Context, field: String) {
        // quality goes to the task; the file upload has no such setting.
        ImageUploadTask(path, quality, DocumentCapture.sharedTracker!!, field, sessionId!!).call()
    }

    /** Requests a new upload session at [route]; [callback] stores it on the capture. */
    @JvmStatic
    fun upload(route: String?, client: ApiClient?, callback: EventTransport) {
        (client!!.service as DocumentApi).session(route!!).enqueue(callback)
    }
}
