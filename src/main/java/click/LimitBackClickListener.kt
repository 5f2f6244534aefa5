package click

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/** The irregularity payment popup as its presenters report to it: card security code, errors, loading, user, PIX and debit results. */
interface LimitBackClickListener {
    fun onCvvSubmitted(cvv: String) {}
    fun showError(error: ErrorMessage) {}
    fun setLoading(isLoading: Boolean) {}
    fun onUserUpdated(response: UserResponse) {}
    fun onPixSuccess(response: PixResponse) {}
    fun onDebitSuccess(response: DebitoResponse) {}
}
