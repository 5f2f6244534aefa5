/*
 * Three callbacks split the outcomes: the typed response, and two error paths that both take an
 * ErrorMessage.
 */
package presenter

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * What the ticket observers (app.tickets.Tickets*Observer) report to: the response of type [T],
 * an error carried by the response, or the error made from a failed stream.
 */
interface PresenterSession<T> {
    fun handleResponse(response: T)

    fun handleError(error: ErrorMessage)

    fun handleErrorMessage(error: ErrorMessage)
}
