/*
 * Adapts the IrregularityView callback for a history screen by forwarding the history response to
 * showHistory.
 */
package contract

import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import irregularity.IrregularityView

/**
 * The irregularity history screen as its presenter reports to it: the history observer casts the
 * screen to IrregularityView; its history answer reaches the screen's showHistory. (callbacks in ItemListener)
 */
interface IrregularityHistoryView : IrregularityView {
    /**
     * Implementers get this forwarding by default and only supply showHistory.
     */
    override fun onIrregularityHistory(response: IrregularityHistoryResponse) = showHistory(response)
}
