/*
 * Holds one device identification result: request and visitor ids, confidence, IP and OS details,
 * first and last sighting times, raw JSON and an optional error message.
 */
package app.fingerprint.model

import location.IpLocation

data class FingerprintJSProResponse(
    val requestId: String,
    val visitorId: String,
    val confidenceScore: ConfidenceScore,
    val visitorFound: Boolean,
    val ipAddress: String,
    val ipLocation: IpLocation?,
    val osName: String,
    val osVersion: String,
    val firstSeenAt: Timestamp,
    val lastSeenAt: Timestamp,
    val sealedResult: String?,
    val asJson: String,
    val errorMessage: String? = null
)
