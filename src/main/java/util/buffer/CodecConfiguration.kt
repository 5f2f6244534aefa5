package util.buffer

/**
 * The callers' `util.buffer.CodecConfiguration` is ExoPlayer's MediaCodecAdapter.Configuration
 * (codecInfo, mediaFormat, format, surface, crypto, flags); this names it for them.
 */
typealias CodecConfiguration = com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Configuration
