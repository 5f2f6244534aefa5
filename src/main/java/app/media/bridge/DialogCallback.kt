package app.media.bridge

import android.graphics.SurfaceTexture
import android.view.Surface
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import com.google.android.exoplayer2.Format as O_2
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.firebase.inject.Provider
import java.util.ArrayList
import com.google.android.exoplayer2.util.MimeTypes as o_2
import com.google.android.exoplayer2.extractor.Extractor as k_2
import com.google.android.exoplayer2.extractor.TrackOutput as x_2
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback as i_2
import com.afollestad.materialdialogs.MaterialDialog as j_2
import com.afollestad.materialdialogs.DialogAction as d_2
import androidx.camera.core.Preview.SurfaceProvider as Y_2
import androidx.camera.core.SurfaceRequest as j0_2
import java.util.concurrent.Executor

/**
 * `type` picks the branch each method takes. An instance gives meaningful results only from the
 * methods that handle its type.
 */
class DialogCallback(val type: Int) : Y_2, i_2, Id3Decoder.FramePredicate {
    private fun consume(provider: Provider<Any?>) {}

    override fun onClick(dialog: j_2, action: d_2) {
        when (type) {
            // Types 20, 22, 23, 25 and 26 dismiss the dialog. Every other type leaves it open.
            20, 22, 23, 25, 26 -> dialog.dismiss()
            3 -> QrCodeActivity.passCode
            else -> {}
        }
    }


    override fun onSurfaceRequested(renderer: j0_2) {
        // Texture name 0 followed by detachFromGLContext leaves the SurfaceTexture free to be
        // attached to a GL context later. The buffer size matches renderer.b.
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(renderer.resolution.width, renderer.resolution.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        renderer.provideSurface(surface, Executor { it.run() }) { surface.release(); surfaceTexture.release() }
    }

    override fun evaluate(
        value: Int,
        track: Int,
        collectType: Int,
        collectIndex: Int,
        sampleFlags: Int,
    ): Boolean {
        // Always false, whatever the arguments or type.
        return false
    }

    companion object{
        @JvmStatic
        fun createExtractor(trackType: Int, format: O_2, emsgEnabled: Boolean, captionFormats: ArrayList<O_2>, trackOutput: x_2): BundledChunkExtractor? {
            val mimeType = format.sampleMimeType
            // Returns null, with no extractor, whenever o_2.l accepts the MIME type.
            if (o_2.isText(mimeType)) {
                return null
            }
            // WebM and Matroska prefixes use v4.d_2(1). Every other type, including a null MIME
            // type, uses x4.i_2.
            val extractor: k_2 = if (mimeType != null && (mimeType.startsWith("video/webm") || mimeType.startsWith(
                    "audio/webm"
                ) || mimeType.startsWith("application/webm") || mimeType.startsWith("video/x-matroska") || mimeType.startsWith(
                    "audio/x-matroska"
                ) || mimeType.startsWith(
                    "application/x-matroska"
                )
            )) MatroskaExtractor(1) else {
                // Flag 4 is passed only when emsgEnabled is true.
                val flags = if (emsgEnabled) 4 else 0
                FragmentedMp4Extractor(flags, null, null, captionFormats, trackOutput)
            }
            return BundledChunkExtractor(extractor, trackType, format)
        }
    }
}
