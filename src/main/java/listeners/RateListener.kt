package listeners

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/** A screen told of the rates, or of their error. */
interface RateListener {
    fun onRates(response: RateResponse) {}
    fun onRateError(error: ErrorMessage) {}
}
