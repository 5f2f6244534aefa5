/*
 * Pairs a name with a codec and keeps the codec private.
 */
package com.jallelor.sdk.defaults

import com.jallelor.sdk.float_.Codecs

class NamedValue(val name: String, private val codec: Codecs.Codec)
