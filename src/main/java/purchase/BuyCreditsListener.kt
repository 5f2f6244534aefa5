package purchase

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/** The parking activation screen as its presenters report to it: rates, open rates, activation, boleto, debit and parking option results, card security code, warnings, loading and session failures. */
interface BuyCreditsListener {
    fun onRatesVisibilityChanged(visible: Boolean) {}
    fun onOpenRateResponse(response: OpenRateResponse) {}
    fun onRateResponse(response: RateResponse) {}
    fun onActivateParkingResponse(response: ActivateParkingResponse) {}
    fun onBoletoResponse(body: BoletoResponse) {}
    fun onDebitoResponse(body: DebitoResponse) {}
    fun onParkingOptionSuccess(response: ParkingOptionResponse) {}
    fun onCvvConfirmed(cvv: String) {}
    fun showWarning(error: ErrorMessage) {}
    fun showParkMessage() {}
    fun setLoading(visible: Boolean) {}
    fun setOverlayVisible(visible: Boolean) {}
    fun onSessionFailure(throwable: String) {}
}
