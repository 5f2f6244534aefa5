package irregularity

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/** The new irregularity screen as its presenters report to it. */
interface LimitFrontClickListener {
    fun onIrregularityNewResponse(response: IrregularityNewResponse) {}
    fun showError(error: ErrorMessage) {}
    fun showLoading(loading: Boolean) {}
    fun showCardSection(show: Boolean) {}
    fun onDebitResponse(response: DebitoResponse) {}
    fun onUserResponse(response: UserResponse) {}
    fun onPixResponse(response: PixResponse) {}
    fun onIrregularityResponse(irregularityResponse: IrregularityResponse) {}
    fun onIrregularityHistoryResponse(irregularityHistoryResponse: IrregularityHistoryResponse) {}
}
