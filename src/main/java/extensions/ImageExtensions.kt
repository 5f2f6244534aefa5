/*
 * Helpers to read picked images: decode a file into a bitmap, and turn a picked Uri into a file
 * path.
 */
package extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import java.io.IOException

/** Decodes the image file at this path; null when the file is not an image. */
@Throws(IOException::class)
fun String.decodeBitmap(): Bitmap? = BitmapFactory.decodeFile(this)

/**
 * The file path of a picked image: a file Uri's own path, or the media store's file column for a
 * content Uri; null when the Uri is null or has no file.
 */
fun getFilePath(context: Context, uri: Uri?): String? {
    if (uri == null) return null
    if (uri.scheme == "file") return uri.path
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    // use closes the cursor; a null cursor, no row or no data column all end in null.
    context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            if (index >= 0) return cursor.getString(index)
        }
    }
    return null
}
