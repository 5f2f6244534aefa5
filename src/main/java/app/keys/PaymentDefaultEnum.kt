/*
 * A plain enum with three choices and no data of its own.
 */
package app.keys

/** Which payment a screen returns as its default choice (a Serializable extra). */
enum class PaymentDefaultEnum {
    DEFAULT,
    CARD,
    TARIFF
}
