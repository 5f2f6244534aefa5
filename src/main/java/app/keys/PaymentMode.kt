/*
 * Five plain constants that carry nothing beyond their names and order.
 */
package app.keys

/** How the pass purchase screen pays: the mode picked in its payment list. */
enum class PaymentMode {
    CARD,
    CREDITS,
    PIX,
    BILL,
    TARIFF
}
