/*
 * Only showLoading has no body. The other callbacks default to doing nothing, and each alias
 * forwards to one canonical method. So an implementer that overrides onError also handles
 * showError, showWelroFen also answers showCardBillets, and refreshWelroFen answers
 * showImportedCardBillets.
 */
package welrofen

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse

/**
 * The view of the WelroFen presenter (ApiPresenter kind 1): the card list and the card form.
 * Each screen overrides the callbacks it shows; the others do nothing.
 */
interface RegisterWelroFenView {
    fun showLoading(show: Boolean)

    /**
     * showProgress and setLoading both end in showLoading.
     */
    fun showProgress(show: Boolean) = showLoading(show)

    fun showError(error: ErrorMessage) = onError(error)

    fun onError(error: ErrorMessage) {}

    /** The card list from the lookup (shows the response's error too). */
    fun showWelroFen(response: WelroFenResponse) {}

    /** The card list after an import. */
    fun refreshWelroFen(response: WelroFenResponse) {}

    fun onWelroFenReceived(response: WelroFenResponse) {}

    fun onWelroFenSaved(response: WelroFenResponse) {}

    fun setLoading(show: Boolean) = showLoading(show)

    fun showCardBillets(response: WelroFenResponse) = showWelroFen(response)

    fun showImportedCardBillets(response: WelroFenResponse) = refreshWelroFen(response)
}
