/*
 * The history presenter's callbacks to its screens, all written as default methods so each screen
 * overrides only what it shows. A call that a screen does not override is dropped silently.
 */
package app.history

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

/**
 * A trip history screen as the history presenter reports to it: the trip detail
 * (DetailHistoricBikeActivity) and the history lists (HistoryFragment, HistoryFragment2) each name
 * the steps they take; a screen overrides the ones it shows. The presenter hands the answers to
 * showHistory / showStationHistory, which reach a screen's onHistoryLoaded / onStationHistoryLoaded
 * unless it overrides them.
 */
interface HistoryCallback {
    fun onHistoryLoaded(historyResponse: HistoryResponse) {}

    fun onPurchaseHistoryLoaded(purchaseHistoryResponse: StationPurchaseHistoryResponse) {}

    fun onStationHistoryLoaded(stationHistoryResponse: StationHistoryResponse) {}

    /**
     * showHistory and showStationHistory forward by default, so overriding the matching
     * onHistoryLoaded or onStationHistoryLoaded is enough. A screen that overrides showHistory or
     * showStationHistory instead skips that forward.
     */
    fun showHistory(response: HistoryResponse) = onHistoryLoaded(response)

    fun showStationHistory(response: StationHistoryResponse) = onStationHistoryLoaded(response)

    /**
     * Unlike showHistory, these two do not forward to onPurchaseHistoryLoaded. A screen that
     * overrides only onPurchaseHistoryLoaded gets nothing from them.
     */
    fun showStationPurchases(response: StationPurchaseHistoryResponse) {}

    fun showPurchaseHistory(response: StationPurchaseHistoryResponse) {}

    fun showError(errorMessage: ErrorMessage) {}

    fun showProgress(show: Boolean) {}

    fun setLoading(loading: Boolean) {}

    /** The history presenter's name for setLoading (the screens override setLoading). */
    fun showLoading(isLoading: Boolean) = setLoading(isLoading)

    fun showFailure(throwable: String) {}

    fun reloadRequest(reload: Boolean) {}

    fun refresh(forceRefresh: Boolean) {}

    fun refreshSession(message: String) {}
}
