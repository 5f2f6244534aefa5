/*
 * Stand-in for me.dm7.barcodescanner.zxing.ZXingScannerView (the QR scanner view of
 * me.dm7.barcodescanner:zxing, which Maven Central does not serve). A plain view holding the
 * result handler and the preview state; no camera is opened, so nothing is scanned.
 */
package me.dm7.barcodescanner.zxing

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.zxing.Result

open class ZXingScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** Receives each decoded code. */
    interface ResultHandler {
        fun handleResult(rawResult: Result)
    }

    private var resultHandler: ResultHandler? = null
    private var borderColor: Int = 0

    /** Whether the preview is shown. */
    var isPreviewShowing: Boolean = false
        private set

    fun setResultHandler(resultHandler: ResultHandler?) {
        this.resultHandler = resultHandler
    }

    /** Shows the preview again and sends the next result to [resultHandler]. */
    fun resumeCameraPreview(resultHandler: ResultHandler?) {
        this.resultHandler = resultHandler
        isPreviewShowing = true
    }

    /** Shows the preview (no camera is opened here). */
    fun startCamera() {
        // Opens no camera, so the result handler is never called; the library's startCamera opens
        // the camera and decodes its frames.
        isPreviewShowing = true
    }

    fun stopCamera() {
        isPreviewShowing = false
    }

    fun setBorderColor(color: Int) {
        borderColor = color
    }
}
