package irregularity

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/** The irregularity screen as its presenters report to it (irregularity, history, debit, PIX and user results, loading, errors); showLoading and onIrregularityHistoryResponse are the names the response observers call. */
interface IrregularityView {
    fun onIrregularityNewResponse(response: IrregularityNewResponse) {}
    fun onIrregularityResponse(response: IrregularityResponse) {}
    fun onIrregularityHistory(response: IrregularityHistoryResponse) {}
    fun showError(error: ErrorMessage) {}
    fun setLoading(loading: Boolean) {}
    fun setOverlayVisible(visible: Boolean) {}
    fun onDebitResponse(response: DebitoResponse) {}
    fun onCvvConfirmed(cvv: String) {}
    fun onPixResponse(response: PixResponse) {}
    fun onUserResponse(response: UserResponse) {}
    fun showLoading(loading: Boolean) = setLoading(loading)
    fun onIrregularityHistoryResponse(response: IrregularityHistoryResponse) = onIrregularityHistory(response)
}
