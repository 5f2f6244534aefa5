/*
 * Describes the device key pair the SDK signs with: the public key it can share, a signing call
 * over raw bytes, and the key's attestation level.
 */
package com.jallelor.sdk.crop

import com.jallelor.sdk.crypto.AttestationLevel
import com.jallelor.sdk.crypto.PublicKey

/**
 * The device key pair: its public key, and signatures made with its private key.
 */
interface Breaker {
    val publicKey: PublicKey

    fun sign(data: ByteArray): ByteArray

    /** Where the private key lives; UNSUPPORTED when the pair gives no attested key. */
    fun attestationLevel(): AttestationLevel
}
