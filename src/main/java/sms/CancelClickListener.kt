/*
 * Every member has a default body, so a screen overrides only the callbacks it uses and the rest
 * do nothing.
 */
package sms

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse

/**
 * A phone or SMS-code screen of the sign-up that its presenter tells an error, a refused check
 * (the phone check or the code resend) and when its request starts and ends. The screens name
 * some members differently; [setLoading] and [showErrorResponse] run the screen's own ones.
 */
interface CancelClickListener {
    fun showError(error: ErrorMessage) {}

    fun showLoading(show: Boolean) {}

    fun setLoading(loading: Boolean) = showLoading(loading)

    fun onCheckFailed(response: ErrorResponse) {}

    fun onResendFailed(response: ErrorResponse) {}

    fun showErrorResponse(response: ErrorResponse) {
        // Both failure callbacks receive the same response, the check one first, so a screen that
        // overrides both reacts twice to one error.
        onCheckFailed(response)
        onResendFailed(response)
    }
}
