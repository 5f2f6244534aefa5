/*
 * Encodes with the standard Base64 alphabet and keeps the '=' padding; only line terminators are
 * dropped.
 */
package com.jallelor.sdk.utils

import android.util.Base64

/**
 * Bytes as the text the SDK sends them in: Base64 without line breaks, as the PEM writer
 * (ArithmeticHelper) encodes key bytes.
 */
object ByteEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
