package rate

import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse

/** A screen told of the open rates. */
interface OpenRateView {
    fun onOpenRate(response: OpenRateResponse) {}
}
