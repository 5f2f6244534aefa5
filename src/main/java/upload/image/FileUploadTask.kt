/*
 * Uploads the file at path unchanged through the client's DocumentApi service and times the
 * blocking request. A successful response is recorded with Analytics under requestId, with its
 * status code and elapsed milliseconds. Any other response throws InterruptedException.
 */
package upload.image

import analytics.Analytics
import api.DocumentApi
import okhttp3.RequestBody.Companion.asRequestBody
import strings.StringDecryptor
import network.ApiClient
import java.io.File
import java.util.concurrent.Callable

class FileUploadTask(private val path: String,
                     private val client: ApiClient,
                     private val fieldName: String,
                     private val requestId: String) : Callable<String> {
    override fun call(): String {
        val file = File(path)
        val startTime = System.currentTimeMillis()
        // execute() blocks until the response arrives, so totalTime spans the whole upload round
        // trip.
        val metadata = (client.service as DocumentApi as DocumentApi).upload(fieldName, requestId, file.asRequestBody()).execute()
        val totalTime = System.currentTimeMillis() - startTime
        if (metadata.isSuccessful)
            Analytics.storeDetails(requestId, (metadata.code()).toString(), totalTime.toString(), StringDecryptor.decrypt(-3975124789561L, StringDecryptor.key))
        else
            throw InterruptedException()
        // requestId is returned only after a successful upload.
        return requestId
    }
}
