/*
 * Each level carries a fixed int code, so the service gets a number rather than the enum's name.
 */
package com.jallelor.sdk.crypto

/**
 * Where the device key lives, as reported to the service by its code. UNSUPPORTED: no usable key store
 * key, so no signature or public key is sent.
 */
enum class AttestationLevel(val code: Int) {
    UNSUPPORTED(0),
    SOFTWARE(1),
    TRUSTED_ENVIRONMENT(2),
}
