/*
 * Pairs each supported video encoding with the MIME string that Encoder passes to
 * MediaFormat.createVideoFormat.
 */
package com.jallelor.sdk.videoconfig

/**
 * A video encoding the SDK can record in; [mimeType] is the encoder's MIME type. The server names
 * the kind; these are the two video encoders Android's MediaCodec offers for a stream (the ordinal
 * doubles as the MediaCodecList kind CodecSelector lists).
 */
enum class MediaKind(@JvmField val mimeType: String) {
    H264("video/avc"),
    VP8("video/x-vnd.on2.vp8"),
}
