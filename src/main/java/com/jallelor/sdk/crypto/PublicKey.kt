/*
 * Implementations hold both encodings, so callers pick whichever one the server needs.
 */
package com.jallelor.sdk.crypto

/**
 * A public key in the two encodings the SDK sends: DER bytes and PEM text.
 */
interface PublicKey {
    val der: ByteArray
    val pem: String
}
