/*
 * Keeps one EC signing key in the Android key store under a fixed alias, making it on the first
 * create and reusing it after that. create loads the store, makes the key when the alias is
 * missing, then reads the entry back and wraps its certificate's public key. sign makes SHA-256
 * ECDSA signatures with the private key, and getAttestationLevel asks the key store whether that
 * key sits in secure hardware. Any failure in create or sign surfaces as AttestationException with
 * its cause attached.
 */
package com.jallelor.sdk.crypto

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature

/**
 * The device's signing key in the Android key store (an EC P-256 key made on first use): its public
 * key, signatures over data, and where the key lives.
 */
class KeyStoreManager private constructor(private val privateKey: PrivateKey, val publicKey: PublicKey) {

    /**
     * A new Signature is made on every call, so separate calls share no signer state.
     */
    fun sign(data: ByteArray): ByteArray = try {
        Signature.getInstance("SHA256withECDSA").run {
            initSign(privateKey)
            update(data)
            sign()
        }
    } catch (e: Exception) {
        // Wraps every failure, so callers need to catch only one exception type.
        throw AttestationException(e.message, e)
    }

    companion object {
        private const val KEY_STORE = "AndroidKeyStore"
        private const val ALIAS = "jallelor_device_key"

        @JvmStatic
        fun create(context: Context): KeyStoreManager = try {
            // The Android key store must be loaded before use; it takes null, as there is no
            // stream or password to give.
            val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
            // Generates only when the alias is absent, so repeated create calls reuse the same key
            // pair.
            if (!keyStore.containsAlias(ALIAS)) {
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEY_STORE).run {
                    initialize(
                        KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_SIGN)
                            .setDigests(KeyProperties.DIGEST_SHA256)
                            .build()
                    )
                    // The new pair is stored in the key store under ALIAS; the returned pair is
                    // not kept, because the entry is read back below.
                    generateKeyPair()
                }
            }
            // The cast holds when the alias names a key pair; any other entry type throws and
            // surfaces as AttestationException.
            val entry = keyStore.getEntry(ALIAS, null) as KeyStore.PrivateKeyEntry
            KeyStoreManager(entry.privateKey, PublicKeyImpl(entry.certificate.publicKey))
        } catch (e: Exception) {
            throw AttestationException(e.message, e)
        }

        /** Null when the key store does not say where the key lives. */
        @JvmStatic
        fun getAttestationLevel(manager: KeyStoreManager): AttestationLevel? = try {
            val key = manager.privateKey
            // KeyInfo is read through a KeyFactory on the key store's own provider, using the
            // key's algorithm.
            val info = KeyFactory.getInstance(key.algorithm, KEY_STORE).getKeySpec(key, KeyInfo::class.java)
            // isInsideSecureHardware is deprecated on newer API levels, hence the suppression.
            @Suppress("DEPRECATION")
            if (info.isInsideSecureHardware) AttestationLevel.TRUSTED_ENVIRONMENT else AttestationLevel.SOFTWARE
        } catch (e: Exception) {
            // Any failure answers null instead of throwing, so callers must handle a missing
            // level.
            null
        }
    }
}
