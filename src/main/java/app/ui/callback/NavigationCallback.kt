/*
 * The two members are separate empty defaults, so a screen that overrides only one leaves calls to
 * the other doing nothing.
 */
package app.ui.callback

/**
 * A screen that a token-check dialog returns to when it closes. Each member does nothing unless
 * the screen overrides it.
 */
interface NavigationCallback {
    fun onNavigateBack() {}

    fun navigateBack() {}
}
