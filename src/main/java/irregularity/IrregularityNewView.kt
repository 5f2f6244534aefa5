package irregularity

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/** The irregularity detail screen as its presenters report to it. */
interface IrregularityNewView {
    fun onIrregularityNewSuccess(response: IrregularityNewResponse) {}
    fun onIrregularityResponse(response: IrregularityResponse) {}
    fun onIrregularityHistoryResponse(response: IrregularityHistoryResponse) {}
    fun showLoading(isLoading: Boolean) {}
    fun setContainerVisible(isLoading: Boolean) {}
    fun onError(error: ErrorMessage) {}
    fun onDebitoResponse(response: DebitoResponse) {}
    fun onUserResponse(response: UserResponse) {}
    fun onPixResponse(response: PixResponse) {}
}
