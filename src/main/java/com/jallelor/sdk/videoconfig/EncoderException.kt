package com.jallelor.sdk.videoconfig

/**
 * The encoder could not take a frame.
 */
class EncoderException(message: String?, cause: Throwable? = null) : Exception(message, cause)
