package contract

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse

/** The irregularity history screen as its presenter reports to it. */
interface IrregularityHistoryView {
    fun onIrregularityResponse(response: IrregularityResponse) {}
    fun onIrregularityNewResponse(response: IrregularityNewResponse) {}
    fun showHistory(response: IrregularityHistoryResponse) {}
    fun showError(error: ErrorMessage) {}
    fun showLoading(show: Boolean) {}
}
