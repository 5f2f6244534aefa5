package util.buffer

/**
 * The callers' `util.buffer.CodecAdapter` is ExoPlayer's MediaCodecAdapter (the codec adapter that
 * codec/CodecHelper's factory hands out); this names it for them.
 */
typealias CodecAdapter = com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
