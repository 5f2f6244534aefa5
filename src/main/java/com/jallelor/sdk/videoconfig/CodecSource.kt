package com.jallelor.sdk.videoconfig

/**
 * Whatever asks for an encoder: it names the media kind to encode.
 */
interface CodecSource {
    val mediaKind: MediaKind
}
