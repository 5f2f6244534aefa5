/*
 * Combines several callback roles in one class: a dialog button handler chosen by the type code, a
 * CameraX surface provider, an ID3 frame predicate, and a factory that picks an ExoPlayer chunk
 * extractor from a format's MIME type. Only onClick reads type.
 */
package app.media.bridge

import android.graphics.SurfaceTexture
import android.view.Surface
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.firebase.inject.Provider
import java.util.ArrayList
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.TrackOutput
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
import com.afollestad.materialdialogs.MaterialDialog as j_2
import com.afollestad.materialdialogs.DialogAction
import androidx.camera.core.Preview.SurfaceProvider
import androidx.camera.core.SurfaceRequest
import java.util.concurrent.Executor

class DialogCallback(val type: Int) : SurfaceProvider, SingleButtonCallback, Id3Decoder.FramePredicate {
    private fun consume(provider: Provider<Any?>) {}

    /**
     * Codes 20, 22, 23, 25 and 26 dismiss the dialog, and codes reaching the else branch leave it
     * open.
     */
    override fun onClick(dialog: j_2, action: DialogAction) {
        when (type) {
            20, 22, 23, 25, 26 -> dialog.dismiss()
            3 -> QrCodeActivity.passCode
            else -> {}
        }
    }


    /**
     * Provides a detached SurfaceTexture sized to the requested resolution. The completion
     * listener, run inline by the direct executor, releases both the Surface and the texture.
     */
    override fun onSurfaceRequested(renderer: SurfaceRequest) {
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(renderer.resolution.width, renderer.resolution.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        renderer.provideSurface(surface, Executor { it.run() }) { surface.release(); surfaceTexture.release() }
    }

    /**
     * Returns false for every frame, whatever the arguments.
     */
    override fun evaluate(
        value: Int,
        track: Int,
        collectType: Int,
        collectIndex: Int,
        sampleFlags: Int,
    ): Boolean {
        return false
    }

    companion object{
        /**
         * Example: "text/vtt" returns null, "video/webm" gets a MatroskaExtractor, and "video/mp4"
         * gets a FragmentedMp4Extractor. A null type that passes the text check also gets a
         * FragmentedMp4Extractor.
         */
        @JvmStatic
        fun createExtractor(trackType: Int, format: Format, emsgEnabled: Boolean, captionFormats: ArrayList<Format>, trackOutput: TrackOutput): BundledChunkExtractor? {
            val mimeType = format.sampleMimeType
            // Returns null, with no extractor, whenever MimeTypes.l accepts the MIME type.
            if (MimeTypes.isText(mimeType)) {
                return null
            }
            val extractor: Extractor = if (mimeType != null && (mimeType.startsWith("video/webm") || mimeType.startsWith(
                    "audio/webm"
                ) || mimeType.startsWith("application/webm") || mimeType.startsWith("video/x-matroska") || mimeType.startsWith(
                    "audio/x-matroska"
                ) || mimeType.startsWith(
                    "application/x-matroska"
                )
            )) MatroskaExtractor(1) else {
                // Flag 4 is set only when emsgEnabled is true.
                val flags = if (emsgEnabled) 4 else 0
                FragmentedMp4Extractor(flags, null, null, captionFormats, trackOutput)
            }
            return BundledChunkExtractor(extractor, trackType, format)
        }
    }
}
