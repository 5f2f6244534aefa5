package irregularity

import app.payment2.ItemListener
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse

/** The irregularity screen as its presenters report to it (irregularity, history, debit, PIX and user results, loading, errors); showLoading and onIrregularityHistoryResponse are the names the response observers call. (callbacks in ItemListener) */
interface IrregularityView : ItemListener {
    /** The name the response observers call for the loading state. */
    override fun showLoading(show: Boolean) = setLoading(show)

    /** The name the history observer calls. */
    override fun onIrregularityHistoryResponse(irregularityHistoryResponse: IrregularityHistoryResponse) =
        onIrregularityHistory(irregularityHistoryResponse)
}
