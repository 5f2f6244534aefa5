/*
 * The implementer receives either the info response or an error message, and is told separately
 * when to show or hide progress.
 */
package app.startup

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse

/**
 * What the app info request tells the splash screen.
 */
interface SplashView {
    fun onInfoLoaded(infoResponse: InfoResponse)

    fun showError(error: ErrorMessage)

    fun setProgressVisible(visible: Boolean)
}
