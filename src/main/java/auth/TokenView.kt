/*
 * Two callbacks a presenter uses: report an error and toggle loading.
 */
package auth

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The view of the token check presenter (ApiPresenter, ws70): CardFormViewModel. */
interface TokenView {
    fun showError(error: ErrorMessage)

    fun setLoading(show: Boolean)
}
