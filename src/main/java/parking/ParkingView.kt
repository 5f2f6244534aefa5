package parking

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse

/** The map parking purchase screen as its presenters report to it: status, errors, loading, activation, debit and boleto results, confirmation. */
interface ParkingView {
    fun onStatusChanged(status: Boolean) {}
    fun onError(error: ErrorMessage) {}
    fun showLoading(status: Boolean) {}
    fun showProgress(status: Boolean) {}
    fun onParkingActivated(response: ActivateParkingResponse) {}
    fun onConfirmClicked() {}
    fun onDebitResponse(response: DebitoResponse) {}
    fun onBoletoGenerated(response: BoletoResponse) {}
}
