/*
 * Exposes a KeyStoreManager through Breaker: construction creates the manager for the context and
 * caches its attestation level, then the public key and signing delegate to it.
 */
package com.jallelor.sdk.float_

import android.content.Context
import com.jallelor.sdk.crop.Breaker
import com.jallelor.sdk.crypto.AttestationException
import com.jallelor.sdk.crypto.AttestationLevel
import com.jallelor.sdk.crypto.KeyStoreManager
import com.jallelor.sdk.crypto.PublicKey
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.LogTags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

internal class KeyStoreSigner(private val context: Context, scope: CoroutineDispatcher = Dispatchers.Default) :
    BaseCoroutineScope(scope), Breaker {
    /**
     * If creation fails, the AttestationException is logged and rethrown, so no signer is built
     * without a key store.
     */
    private val keyStoreManager = try {
        KeyStoreManager.create(context)
    } catch (e: AttestationException) {
        e.printStackTrace()
        IPLog.w(LogTags.tagOf(this), "Key Store Manager unavailable: ${e.localizedMessage}")
        throw e
    }

    // Falls back to UNSUPPORTED when the key store reports no attestation level
    private val securityLevel = KeyStoreManager.getAttestationLevel(keyStoreManager) ?: AttestationLevel.UNSUPPORTED

    override val publicKey: PublicKey = keyStoreManager.publicKey

    /**
     * Returns the level cached at construction, without querying the key store again.
     */
    override fun attestationLevel(): AttestationLevel = securityLevel

    override fun sign(data: ByteArray): ByteArray = keyStoreManager.sign(data)
}
