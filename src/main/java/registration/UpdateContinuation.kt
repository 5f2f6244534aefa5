/*
 * Callbacks for the sign-up screen: toggle its loading state and receive the successful
 * registration answer.
 */
package registration

import br.com.renvavex.plataformamobc.data.models.response.WsResponse

/** The sign-up screen that the registration answer (WsResponseCallback) goes back to. */
interface UpdateContinuation {
    fun setLoading(loading: Boolean)

    fun onRegisterSuccess(response: WsResponse)
}
