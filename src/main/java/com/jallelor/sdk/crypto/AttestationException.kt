package com.jallelor.sdk.crypto

/**
 * The device key store cannot give or use the device key.
 */
class AttestationException(message: String?, cause: Throwable? = null) : Exception(message, cause)
