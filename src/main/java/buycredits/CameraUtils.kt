/*
 * Every method has an empty default body, so an implementer overrides only the steps it shows, and
 * a call to any other does nothing.
 */
package buycredits

import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/** The pass purchase screen as the rate and user presenters report to it (each step optional). */
interface CameraUtils {
    fun clearDescription() {}

    fun setDescription(description: String) {}

    fun validateCvv(cvv: String) {}

    fun onRateResponse(response: RateResponse) {}

    fun onUserResponse(response: UserResponse) {}
}
