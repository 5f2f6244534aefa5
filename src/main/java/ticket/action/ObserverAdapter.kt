/*
 * Adapts one handler function to both the result and error observer interfaces, so a single lambda
 * receives either a model or an error.
 */
package ticket.action

import app.callbacks.ErrorCallback
import app.observers.ResultObserver
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity

class ObserverAdapter(
    private val mode: Int,
    private val handler: (Any?) -> Unit,
) : ResultObserver,
    ErrorCallback {
    override fun onResult(model: Any?) {
        when (mode) {
            0 -> {
                val code = SubTabTicketActivity.initialCode
                handler(model)
            }

            else -> {
                handler(model)
            }
        }
    }

    /**
     * Every mode forwards the error unchanged to the same handler used for results, so the handler
     * must tell the two apart by the value itself.
     */
    override fun onError(error: Any?) {
        when (mode) {
            1 -> handler(error)
            2 -> handler(error)
            3 -> handler(error)
            else -> handler(error)
        }
    }
}
