/*
 * Builds the start packet for a device assurance session. The constructor signs the UTF-8 bytes of
 * the session token with the device key pair, keeps the DER public key and reads the tablet flag
 * from resources. The getters then answer the ClientStartPacket calls. The signature and the
 * public key are withheld (null) when the key's attestation level is UNSUPPORTED. Flag-based
 * answers read the current value of flagHolder on each call, so they follow later flag changes.
 */
package com.jallelor.sdk.float_

import android.content.Context
import com.jallelor.sdk.R
import com.jallelor.sdk.session2.AssuranceType
import com.jallelor.sdk.config.ServiceConfigEncoder
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.core.CoreConfig
import com.jallelor.sdk.crop.Breaker
import com.jallelor.sdk.crypto.AttestationException
import com.jallelor.sdk.crypto.AttestationLevel
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.config.ServiceConfig
import com.jallelor.sdk.utils.ByteEncoder
import com.jallelor.sdk.utils.LogTags
import kotlinx.coroutines.flow.StateFlow
import kotlin.text.Charsets

/**
 * Supplies the session token, its signature made with the device key, the encoded device public key
 * and the settings derived from the configured flags.
 */
class DeviceAssuranceSession(
  context: Context,
  private val sessionToken: String,
  private val result: Codecs,
  private val serviceConfig: ServiceConfig,
  private val flagHolder: StateFlow<*>,
  private val booleanHolder: StateFlow<*>,
  private val deviceKeyPair: Breaker,
  private val coreConfig: CoreConfig
) : ClientStartPacket {
  /**
   * Taken once at construction, so later getters always encode this same key.
   */
  private val publicKeyDer: ByteArray = deviceKeyPair.publicKey.der
  private val signature: ByteArray
  private val isTablet: Boolean

  /**
   * Signing runs eagerly, even when attestation is unsupported, so an exception thrown by sign
   * escapes the constructor.
   */
  init {
    val sessionTokenAsBytes = sessionToken.toByteArray(Charsets.UTF_8)
    signature = deviceKeyPair.sign(sessionTokenAsBytes)
    isTablet = context.resources.getBoolean(R.bool.jallelor__is_tablet)
  }

  override fun getCoreConfig(): CoreConfig {
    return coreConfig
  }

  override fun getFlagStates(): IntArray {
    // One entry per flag id (1, 10, 4, 9, 11): 1 when the flag is set, else 0
    val hasFlag1 = (flagHolder.value as FeatureFlags).flags.contains(1)
    // Each check re-reads flagHolder.value and casts it. A value that is not FeatureFlags throws
    // ClassCastException. Example: flags {1, 9} give [1, 0, 0, 1, 0].
    val hasFlag10 = (flagHolder.value as FeatureFlags).flags.contains(10)
    val hasFlag4 = (flagHolder.value as FeatureFlags).flags.contains(4)
    val hasFlag9 = (flagHolder.value as FeatureFlags).flags.contains(9)
    val hasFlag11 = (flagHolder.value as FeatureFlags).flags.contains(11)
    val challengeBoolArray = intArrayOf(
      if (hasFlag1) 1 else 0, if (hasFlag10) 1 else 0,
      if (hasFlag4) 1 else 0,
      if (hasFlag9) 1 else 0,
      if (hasFlag11) 1 else 0
    )
    return challengeBoolArray
  }

  override fun getTokenSignature(): String? {
    // The level is checked before encoding, so an unsupported key yields null rather than an
    // encoded signature.
    if (deviceKeyPair.attestationLevel() == AttestationLevel.UNSUPPORTED) {
      return null
    }
    return try {
      ByteEncoder.encode(signature)
    } catch (e: AttestationException) {
      e.printStackTrace()
      IPLog.w(LogTags.tagOf(this), "Failed to add device assurance info:" + e.message)
      null
    }
  }

  override fun getEncodedPublicKey(): String? {
    // Same gating and failure handling as getTokenSignature, applied to the public key.
    if (deviceKeyPair.attestationLevel() == AttestationLevel.UNSUPPORTED) {
      return null
    }
    return try {
      ByteEncoder.encode(publicKeyDer)
    } catch (e: AttestationException) {
      e.printStackTrace()
      IPLog.w(LogTags.tagOf(this), "Failed to add device assurance info:" + e.message)
      null
    }
  }

  override fun getServiceConfigValues(): Array<String> {
    return ServiceConfigEncoder.toStrings(serviceConfig)
  }

  override fun getAssuranceTypes(): Array<AssuranceType> {
    // Liveness is added when flag 1 or flag 10 is set
    val withLiveness = (flagHolder.value as FeatureFlags).flags.contains(1) ||
      (flagHolder.value as FeatureFlags).flags.contains(10)
    // Example: flags {4} give only GENUINE_PRESENCE_ASSURANCE, while flags {10} give both, with
    // genuine presence first.
    return if (!withLiveness) {
      arrayOf(AssuranceType.GENUINE_PRESENCE_ASSURANCE)
    } else
      arrayOf(
        AssuranceType.GENUINE_PRESENCE_ASSURANCE,
        AssuranceType.LIVENESS
      )
  }

  override fun getBooleanOption(): Boolean? {
    // A null value passes through as null, and a non-Boolean value throws ClassCastException.
    return booleanHolder.value as Boolean?
  }

  override fun getCodecs(): Codecs {
    return result
  }

  override fun getAttestationLevelCode(): Int {
    // Queried from the key pair on every call rather than cached.
    return deviceKeyPair.attestationLevel().code
  }

  override fun isTablet(): Boolean {
    return isTablet
  }

  override fun getToken(): String {
    return sessionToken
  }

}
