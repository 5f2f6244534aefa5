package parking

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/** The parking purchase screen as its presenters report to it: loading states, rates, open rates, the activation, boleto and debit results, errors and an expired session. */
interface ActivateParkingView {
    fun showRefreshing(show: Boolean) {}
    fun showButtonProgress(show: Boolean) {}
    fun onActivateParkingSuccess(response: ActivateParkingResponse) {}
    fun onRatesLoaded(response: RateResponse) {}
    fun onOpenRateSuccess(response: OpenRateResponse) {}
    fun onRequestError(error: ErrorMessage) {}
    fun onBoletoSuccess(response: BoletoResponse) {}
    fun onDebitSuccess(response: DebitoResponse) {}
    fun showLoading(show: Boolean) {}
    fun onSessionExpired(throwable: String) {}
}
