package util.buffer

/**
 * The callers' `util.buffer.CodecAdapterFactory` is ExoPlayer's MediaCodecAdapter.Factory
 * (createAdapter(configuration)); this names it for them.
 */
typealias CodecAdapterFactory = com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Factory
