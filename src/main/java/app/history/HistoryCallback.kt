package app.history

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

/** A trip history screen as the history presenter reports to it. */
interface HistoryCallback {
    fun onHistoryLoaded(historyResponse: HistoryResponse)

    fun onPurchaseHistoryLoaded(purchaseHistoryResponse: StationPurchaseHistoryResponse)

    fun onStationHistoryLoaded(stationHistoryResponse: StationHistoryResponse)

    fun showError(errorMessage: ErrorMessage)

    fun showProgress(show: Boolean)
}
