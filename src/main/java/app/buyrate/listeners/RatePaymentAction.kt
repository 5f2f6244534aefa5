/*
 * Holds one constant, which is passed as the action argument of RateView.help.
 */
package app.buyrate.listeners

/** What the purchase confirmation sheet asks its host for: the help screen. */
enum class RatePaymentAction {
    CUSTOM_HELP
}
