/*
 * Both callbacks default to no-ops, so a screen overrides only the ones it needs.
 */
package app.payment2

/**
 * A screen that the security-code dialog (RateDialogFragment) tells the code typed, or that it was
 * closed. Each member does nothing unless the screen overrides it.
 */
interface ItemClickListener {
    fun onInput(text: String) {}

    fun onClose() {}
}
