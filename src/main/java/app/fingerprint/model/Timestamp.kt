/*
 * Pairs two timestamp strings, one global and one per subscription.
 */
package app.fingerprint.model

data class Timestamp(
    val global: String,
    val subscription: String
)
