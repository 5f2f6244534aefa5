/*
 * Lets codec selection walk the codecs by index up to codecCount and ask about their features;
 * isFeatureSupported also takes the MIME type, and hasRequiredFeature does not.
 */
package util.buffer

import android.media.MediaCodecInfo

/** The device's media codecs as the codec selection reads them. */
interface CodecListSource {
    val codecCount: Int

    fun codecInfoAt(index: Int): MediaCodecInfo

    /** Whether secure decoders are listed apart from the others. */
    fun isSeekable(): Boolean

    fun isFeatureSupported(feature: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean

    fun hasRequiredFeature(feature: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean
}
