/*
 * Implementers must define showErrorMessage, which has no default body.
 */
package app.messages

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The view of the message presenter (ws67): MessageActivity. */
interface MessageView {
    fun showErrorMessage(error: ErrorMessage)
}
