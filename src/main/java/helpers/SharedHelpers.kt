/*
 * Calls the provider once per call and returns its presenter unchanged.
 */
package helpers

import tickets.TicketPresenter

/** Takes the tickets screen's presenter from its provider. */
object SharedHelpers {
    fun provideTicketPresenter(provider: () -> TicketPresenter): TicketPresenter = provider()
}
