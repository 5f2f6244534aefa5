/*
 * Answers a WebView file-input request with a chooser that offers image picking and, when a camera
 * app and a temp file are available, a new photo. The callback and photo path stay on the
 * activity, which gets the chooser's result under request code 1.
 */
package webview

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class FileChooserClient(val activity: BrowserActivity) : WebChromeClient() {
    override fun onShowFileChooser(
        view: WebView, filePath: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // A callback still pending from an earlier chooser gets null, which ends that request,
        // before the new one replaces it.
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = filePath
        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera option is built only when some app can handle image capture.
        if (takePictureIntent!!.resolveActivity(activity.packageManager) != null) {
            var photoFile: File? = null
            try {
                // Named JPEG_ plus a yyyyMMdd_HHmmss timestamp and a random suffix, in public
                // Pictures; on IOException photoFile stays null.
                photoFile = File.createTempFile(
                    "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(
                        Date()
                    ) + "_",
                    ".jpg",
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                )
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }
            if (photoFile != null) {
                try {
                    takePictureIntent.putExtra("PhotoPath", activity.photoPath)
                } catch (ex: IOException) {
                }
                // The path is kept with a file: prefix, while the camera gets a FileProvider
                // content URI for the same file.
                activity.photoPath = "file:" + photoFile.absolutePath
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        activity, activity.getString(
                            R.string.file_provider_authorities
                        ), photoFile
                    )
                )
            } else {
                // With no file to write into, the camera option is dropped.
                takePictureIntent = null
            }
        }
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        contentSelectionIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        contentSelectionIntent.type = "image/*"
        val intentArray: Array<Parcelable> = if (takePictureIntent != null) {
            arrayOf(takePictureIntent)
        } else {
            // With no camera intent, an empty Intent fills the initial-intents extra.
            arrayOf(Intent())
        }
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Selecione uma opção")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        activity.startActivityForResult(chooserIntent, 1)
        // Returning true tells the WebView that this client will deliver a result to filePath.
        return true
    }
}
