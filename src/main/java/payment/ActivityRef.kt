package payment

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse

/** The pass purchase screen as the payment presenters report to it (each step optional). */
interface ActivityRef {
    fun setProgressVisible(visibility: Boolean) {}

    fun showUserError(error: ErrorMessage) {}

    fun onPixGenerated(response: PixResponse) {}

    fun onDebitGenerated(response: DebitoResponse) {}

    fun onBoletoGenerated(response: BoletoResponse) {}
}
