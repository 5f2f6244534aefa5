/*
 * A single callback with no arguments and no result; the host decides what submitting means.
 */
package app.buyrate.listeners

/** The screen behind the payment sheet: the sheet's slide-to-confirm submits the purchase. */
interface FragmentHost {
    fun submitPurchase()
}
