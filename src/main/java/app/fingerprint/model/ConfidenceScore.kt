package app.fingerprint.model

/**
 * How sure the lookup is that the visitor was identified: a score from 0 to 1.
 */
data class ConfidenceScore(
    val score: Double
)
