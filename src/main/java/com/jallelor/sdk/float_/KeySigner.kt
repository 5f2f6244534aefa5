/*
 * Implements Breaker without a real key: publicKey is an EmptyPublicKey, sign returns an empty
 * array for any input, and attestationLevel reports UNSUPPORTED.
 */
package com.jallelor.sdk.float_

import android.content.Context
import com.jallelor.sdk.crop.Breaker
import com.jallelor.sdk.crypto.AttestationLevel
import com.jallelor.sdk.crypto.PublicKey
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

// Signer for devices without key attestation: empty public key, empty signatures.
internal class KeySigner constructor(
    var context: Context,
    scopeContext: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(scopeContext), Breaker {

    /**
     * Both vals are assigned only in the init block, so they are fixed once construction finishes.
     */
    override val publicKey: PublicKey
    val keyType: AttestationLevel

    override fun attestationLevel(): AttestationLevel = keyType

    override fun sign(data: ByteArray): ByteArray {
        return ByteArray(0)
    }

    class EmptyPublicKey : PublicKey {
        /**
         * der is a getter, so each read returns a fresh zero-length array.
         */
        override val der: ByteArray get() = ByteArray(0)
        override val pem: String get() = ""
    }

    init {
        publicKey = EmptyPublicKey()
        keyType = AttestationLevel.UNSUPPORTED
    }
}
