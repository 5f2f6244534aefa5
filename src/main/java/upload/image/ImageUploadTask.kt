/*
 * Re-encodes the image at path as a scaled-down JPEG at the given quality and copies the source's
 * EXIF data into it. It then uploads the bytes through DocumentApi with a blocking call. If
 * decoding or encoding runs out of memory, the original file is sent unchanged instead. A
 * successful response is logged to Analytics with its status and elapsed time, and any other
 * response throws InterruptedException.
 */
package upload.image

import analytics.Analytics
import api.DocumentApi
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata
import org.apache.commons.imaging.Imaging
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import strings.StringDecryptor
import network.ApiClient
import app.common.AppUtils
import android.graphics.BitmapFactory
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteOrder
import java.util.concurrent.Callable

class ImageUploadTask(private val path: String,
                      private val quality: Int,
                      private val client: ApiClient,
                      private val fieldName: String,
                      private val requestId: String) : Callable<String> {
    override fun call(): String {
        val path = path
        val quality = quality
        // startTime is taken before encoding, so the reported time includes scaling, compression
        // and EXIF rewriting as well as the upload.
        val startTime = System.currentTimeMillis()
        val requestBody : RequestBody = try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // The bitmap is scaled before compression, so quality applies to the reduced image,
            // not the original.
            val bitmap = AppUtils.scaleDownBitmap(BitmapFactory.decodeFile(path))
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
            var buffer = byteArrayOutputStream.toByteArray()
            // The compressed bytes are already copied out, so the bitmap can be released before
            // the EXIF step.
            if (!bitmap.isRecycled) bitmap.recycle()
            // The safe cast yields null for metadata that is not JPEG metadata, so such sources
            // skip the EXIF step.
            val mCoverMeta = Imaging.getMetadata(File(path)) as? JpegImageMetadata
            val orientation = mCoverMeta?.exif?.outputSet
            if (orientation != null) {
                // Carry the original file's EXIF data over into the re-encoded JPEG
                val outputStream = ByteArrayOutputStream()
                byteArrayOutputStream.flush()
                byteArrayOutputStream.close()
                // The EXIF output set is inserted into the new JPEG bytes without re-encoding
                // pixels, so orientation and other tags survive decoding.
                ExifRewriter(ByteOrder.BIG_ENDIAN).updateExifMetadataLossless(buffer, outputStream, orientation)
                buffer = outputStream.toByteArray()
            }
            buffer.toRequestBody(null, 0, buffer.size)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            val file = File(path)
            file.asRequestBody()
        }
        val metadata = (client.service as DocumentApi as DocumentApi).upload(fieldName, requestId, requestBody).execute()
        val totalTime = System.currentTimeMillis() - startTime
        if (metadata.isSuccessful)
            Analytics.storeDetails(requestId, (metadata.code()).toString(), totalTime.toString(), StringDecryptor.decrypt(-3979419756857L, StringDecryptor.key))
        else
            throw InterruptedException()
        return requestId
    }
}
