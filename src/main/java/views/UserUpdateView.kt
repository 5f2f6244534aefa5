/*
 * Three callbacks: the updated user's response, an ErrorMessage, and one loading flag whose value
 * tells a start from an end.
 */
package views

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/**
 * A screen that asks UserUpdatePresenter for the user: told the user, an error, and when the
 * request starts and ends.
 */
interface UserUpdateView {
    fun onUserUpdated(response: UserResponse)

    fun showError(error: ErrorMessage)

    fun setLoading(loading: Boolean)
}
