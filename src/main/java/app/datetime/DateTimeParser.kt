/*
 * Chooses between remote and local versions of a dynamically loaded module, builds MediaCodec
 * adapters for playback, and implements the slide-to-act animation callbacks with empty bodies.
 * selectModule asks for the remote version first and asks for the local one only when the remote
 * version is zero. createAdapter branches on the device SDK level. The companion factory packs a
 * rate, vehicle and payment option into a new PaymentConfirmFragment's arguments.
 */
package app.datetime

import app.checkout.ui.PaymentConfirmFragment
import android.content.Context
import android.os.Bundle
import com.google.android.exoplayer2.util.Util
import bluetooth.LogUtil
import com.google.android.exoplayer2.util.MimeTypes
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter.Factory as CodecHelper
import com.google.android.exoplayer2.mediacodec.DefaultMediaCodecAdapterFactory
import com.ncorti.slidetoact.SlideToActView
import java.io.IOException
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult
import com.ncorti.slidetoact.SlideToActView.OnSlideToActAnimationEventListener
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter as CodecAdapter
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Factory as CodecAdapterFactory
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Configuration

/**
 * Implementing three interfaces lets one instance be handed out as a codec adapter factory, a
 * module version policy or a slide listener.
 */
class DateTimeParser
(val flagId: Int = 0) : CodecAdapterFactory, VersionPolicy, OnSlideToActAnimationEventListener {

    override fun onSlideResetAnimationStarted(view: SlideToActView
    ) {
    }

    override fun onSlideResetAnimationEnded(view: SlideToActView
    ) {
    }

    override fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float) {
    }

    override fun onSlideCompleteAnimationEnded(view: SlideToActView) {
    }

    override fun selectModule(
        context: Context,
        name: String,
        probe: IVersions
): SelectionResult {
        var result = SelectionResult()
        // remoteVersion is stored even when it is zero. For example, remote 5 gives selection 1
        // with localVersion never queried, while remote 0 and local 3 give selection -1 and
        // localVersion 3.
        var length = probe.zzb(context, name, true)
        result.remoteVersion = length
        if (length != 0) {
            result.selection = 1
        } else {
            length = probe.zza(context, name)
            result.localVersion = length
            // A local version is chosen with selection -1 only when the remote version is 0. If
            // both are 0, the selection keeps its SelectionResult default.
            if (length != 0) {
                result.selection = -1
            }
        }
        return result
    }

    // Uses the asynchronous adapter only on API 31 and newer.
    @Throws(IOException::class)
    override fun createAdapter(configuration: Configuration): CodecAdapter {
        val sdkInt = Util.SDK_INT
        // The second test implies the first, so only sdkInt >= 31 decides the branch. For example,
        // SDK 30 takes the synchronous path below.
        if (sdkInt >= 23 && sdkInt >= 31) {
            val trackType = MimeTypes.getTrackType(configuration.format.sampleMimeType)
            LogUtil.info(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type " + Util.getTrackTypeString(trackType))
            // forceEnableAsynchronous makes the default factory build the asynchronous adapter for
            // this configuration.
            return DefaultMediaCodecAdapterFactory().forceEnableAsynchronous().createAdapter(configuration)
        }
        // Below API 31 the synchronous adapter factory builds the adapter.
        return CodecHelper().createAdapter(configuration)
    }

    companion object {
        @JvmStatic
        fun createPaymentFragment(
            zaeRate: Rate?,
            vehicle: Vehicle?,
            paymentInfo: PaymentOption?
): PaymentConfirmFragment {
            return PaymentConfirmFragment().apply {
                // The fragment must read these exact keys. Null arguments are stored as null
                // values under their keys.
                arguments = Bundle().apply {
                    putParcelable("zaeRate", zaeRate)
                    putParcelable("paymentOption", paymentInfo)
                    putParcelable("vehicle", vehicle)
                    putString("local", "")
                }
            }
        }
    }
}
