/*
 * Supplies each field of the client start message through one getter; only the token signature,
 * the encoded public key and the boolean option are nullable, and the rest must always return a
 * value.
 */
package com.jallelor.sdk.core

import com.jallelor.sdk.float_.Codecs
import com.jallelor.sdk.session2.AssuranceType

/**
 * What the client start message is made of: the members its implementation
 * (float_.DeviceAssuranceSession) supplies.
 */
interface ClientStartPacket {
    fun getCoreConfig(): CoreConfig

    fun getFlagStates(): IntArray

    fun getTokenSignature(): String?

    fun getEncodedPublicKey(): String?

    fun getServiceConfigValues(): Array<String>

    fun getAssuranceTypes(): Array<AssuranceType>

    fun getBooleanOption(): Boolean?

    fun getCodecs(): Codecs

    fun getAttestationLevelCode(): Int

    fun isTablet(): Boolean

    fun getToken(): String
}
