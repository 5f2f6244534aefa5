package app.irregularity.list

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/** The bike pass purchase screen as its presenters report to it: loading, rates, description, user and open rates, errors. */
interface PaymentListener {
    fun setLoading(loading: Boolean) {}
    fun setProgressVisible(visible: Boolean) {}
    fun onRatesLoaded(response: RateResponse) {}
    fun showEmptyDescription() {}
    fun onDescriptionChanged(description: String) {}
    fun showError(errorMessage: ErrorMessage) {}
    fun onUserLoaded(response: UserResponse) {}
    fun onUserError(errorMessage: ErrorMessage) {}
    fun onUserUpdated(response: UserResponse) {}
    fun onOpenRateLoaded(response: OpenRateResponse) {}
}
