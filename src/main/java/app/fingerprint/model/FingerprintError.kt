package app.fingerprint.model

/** A failed fingerprint lookup: the request's id and the error text. */
data class FingerprintError(
    val requestId: String?,
    val error: String?
)
