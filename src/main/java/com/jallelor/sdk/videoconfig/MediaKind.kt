package com.jallelor.sdk.videoconfig

/**
 * A video encoding the SDK can record in; [mimeType] is the encoder's MIME type.
 * The constants are not in the tree: none of the code here names one.
 */
enum class MediaKind(@JvmField val mimeType: String)
