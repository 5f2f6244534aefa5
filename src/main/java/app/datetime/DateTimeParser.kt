package app.datetime

import app.checkout.ui.PaymentConfirmFragment
import android.content.Context
import android.os.Bundle
import com.google.android.exoplayer2.util.Util as FlagUtils
import bluetooth.LogUtil
import com.google.android.exoplayer2.util.MimeTypes as MimeTypeUtils
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter.Factory as CodecHelper
import com.google.android.exoplayer2.mediacodec.DefaultMediaCodecAdapterFactory as I1_2
import com.ncorti.slidetoact.SlideToActView
import java.io.IOException
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions as VersionProvider
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as VersionSelection
import com.ncorti.slidetoact.SlideToActView.OnSlideToActAnimationEventListener as SlideListener
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter as CodecAdapter
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Factory as CodecAdapterFactory
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Configuration as CodecConfiguration

class DateTimeParser
(val flagId: Int = 0) : CodecAdapterFactory, VersionPolicy, SlideListener {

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
        probe: VersionProvider
): VersionSelection {
        var result = VersionSelection()
        // The remote version is checked first. A nonzero remote version wins with selection 1, and
        // the local version is never queried.
        var length = probe.zzb(context, name, true)
        result.remoteVersion = length
        if (length != 0) {
            result.selection = 1
        } else {
            length = probe.zza(context, name)
            result.localVersion = length
            // A local version is chosen with selection -1 only when the remote version is 0. If
            // both are 0, the selection keeps its VersionSelection default.
            if (length != 0) {
                result.selection = -1
            }
        }
        return result
    }

    // Uses the asynchronous adapter only on API 31 and newer.
    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        val sdkInt = FlagUtils.SDK_INT
        // The sdkInt >= 23 test adds nothing here, so only API 31 and newer take the asynchronous
        // path.
        if (sdkInt >= 23 && sdkInt >= 31) {
            val trackType = MimeTypeUtils.getTrackType(configuration.format.sampleMimeType)
            LogUtil.info(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type " + FlagUtils.getTrackTypeString(trackType))
            return I1_2().forceEnableAsynchronous().createAdapter(configuration)
        }
        // Older APIs use CodecHelper instead of the asynchronous adapter.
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
                // Null arguments are stored as null entries under their keys. "local" is always
                // set to an empty string.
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
