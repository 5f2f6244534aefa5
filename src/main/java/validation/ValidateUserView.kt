package validation

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WsResponse

/** The account creation screen as the user validation presenter tells it the data passed. */
interface ValidateUserView {
    fun onValidationSuccess(response: WsResponse)

    fun showError(error: ErrorMessage)
}
