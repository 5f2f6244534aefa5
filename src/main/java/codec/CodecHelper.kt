/*
 * Bundles several callback interfaces into one class, of which only the codec factory and the
 * module selection do real work. createAdapter creates a MediaCodec by name through createCodec,
 * configures and starts it, and hands it to a ViewModelProviderHelper wrapper. It releases the
 * codec if any of these steps throws. selectModule reads local and remote versions from IVersions
 * and marks which side to load. The task continuation returns null, and the slide and message
 * callbacks do nothing.
 */
package codec

import app.capture2.ViewModelProviderHelper
import android.content.Context
import android.media.MediaCodec
import android.os.Bundle
import android.util.Log
import bluetooth.LogUtil
import com.ncorti.slidetoact.SlideToActView
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions
import java.io.IOException
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Configuration
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter as BrowserBinding
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Factory
import com.google.android.exoplayer2.PlayerMessage.Target
import com.ncorti.slidetoact.SlideToActView.OnSlideCompleteListener
import com.google.android.gms.tasks.Continuation
import tasks.Task

/**
 * kind only changes toString: 5 gives "EmptyConsumer", and any other value gives the default.
 */
class CodecHelper(val kind: Int) : Factory, VersionPolicy,
    OnSlideCompleteListener, Target, Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        return null
    }

    override fun onSlideComplete(view: SlideToActView) {
    }

    override fun handleMessage(what: Int, payload: Any?) {
    }

    override fun toString(): String {
        when (kind) {
            5 -> return "EmptyConsumer"
            else -> return super.toString()
        }
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: Configuration): BrowserBinding {
        var mediaCodec: MediaCodec? = null
        try {
            mediaCodec = createCodec(configuration)
            LogUtil.beginSection("configureCodec")
            // Flags 0 configures the codec as a decoder rather than an encoder.
            mediaCodec.configure(
                configuration.mediaFormat,
                configuration.surface,
                configuration.crypto,
                0
            )
            LogUtil.endSection()
            LogUtil.beginSection("startCodec")
            mediaCodec.start()
            LogUtil.endSection()
            return ViewModelProviderHelper(mediaCodec)
        } catch (e: IOException) {
            // A codec created before a failing configure or start is released before the exception
            // is rethrown; if creation itself failed, mediaCodec is still null and nothing is
            // released.
            mediaCodec?.release()
            throw e
        } catch (e: RuntimeException) {
            mediaCodec?.release()
            throw e
        }
    }

    companion object {
        @Throws(IOException::class)
        fun createCodec(configuration: Configuration): MediaCodec {
            val name = configuration.codecInfo.name
            LogUtil.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            LogUtil.endSection()
            return codec
        }
    }

    override fun selectModule(context: Context, s: String, versions: IVersions): SelectionResult {
        val selection = SelectionResult()
        selection.localVersion = versions.zza(context, s)
        val localVersion = selection.localVersion
        // -1 picks the local module, 1 the remote one, 0 neither
        var choice = 1
        var preferred = 0
        val remote: Int
        // The third argument to zzb is false when a local version exists and true when it is 0.
        if (localVersion != 0) {
            remote = versions.zzb(
                context,
                s,
                false
            )
            selection.remoteVersion = remote
        } else {
            remote = versions.zzb(
                context,
                s, true
            )
            selection.remoteVersion = remote
        }
        val local = selection.localVersion
        if (local == 0) {
            if (remote == 0) {
                choice = 0
                selection.selection = choice
                return selection
            }
        } else {
            preferred = local
        }
        // Ties go to the local side. For example, local 5 and remote 5 give -1, local 3 and remote
        // 5 give 1, local 0 and remote 2 give 1, and local 0 with remote 0 already returned 0
        // above.
        if (preferred >= remote) {
            choice = -1
        }
        selection.selection = choice
        return selection
    }
}
