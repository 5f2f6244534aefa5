/*
 * The password step also receives the security code given in the step before it.
 */
package buycredits

/** The card payment steps of the credit purchase: the security code, then the password. */
interface BuyCreditsCallbacks {
    fun onCvvSubmitted(cvv: String)

    fun onCardPaymentConfirmed(password: String, cvv: String)
}
