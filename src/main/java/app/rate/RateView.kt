/*
 * Callbacks for the rate requests: a loading indicator and a refresh indicator, two ways to show
 * an error, and one result callback each for open rates and rates.
 */
package app.rate

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

/** The fare list (BuyBikeFragment) as the rate presenter reports to it. */
interface RateView {
    fun showLoading(show: Boolean)

    fun showRateError(error: ErrorMessage)

    fun showErrorDialog(error: ErrorMessage)

    fun onOpenRateResult(response: OpenRateResponse)

    fun onRateResult(response: RateResponse)

    fun onRefreshStateChanged(isRefreshing: Boolean)
}
