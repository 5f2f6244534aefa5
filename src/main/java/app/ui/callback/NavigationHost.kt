/*
 * navigateToTickets has no default body, so every implementing screen must supply it.
 */
package app.ui.callback

/**
 * A screen that can leave for the ticket screen; MessageDialogFragment's button
 * (ClickDispatchListener action 17) asks its host to do so.
 */
interface NavigationHost {
    fun navigateToTickets()
}
