/*
 * Routes one payment confirmation through a chain of defaults. configure replaces null inputs with
 * empty strings and calls onCardPaymentConfirmed, which by default forwards to confirmPayment,
 * which by default does nothing. A screen overrides one of the two steps; if it overrides neither,
 * configure does nothing.
 */
package app.ui.callback

/**
 * A payment screen that confirms a card payment with the user's password and the card's security
 * code. The screens name the step confirmPayment (ConfirmBuyActivity) or onCardPaymentConfirmed
 * (ConfirmBuyCreditsActivity); CommonUtils.callWithDefaults reaches either through [configure].
 */
interface ConfigBuilder {
    fun confirmPayment(password: String, cvv: String) {}

    fun onCardPaymentConfirmed(password: String, cvv: String) = confirmPayment(password, cvv)

    /** One payment: a screen that names the step onCardPaymentConfirmed is reached there, else confirmPayment. */
    fun configure(password: String?, cvv: String?) {
        onCardPaymentConfirmed(password.orEmpty(), cvv.orEmpty())
    }
}
