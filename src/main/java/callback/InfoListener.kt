/*
 * Each request ends in one of two outcomes: onError with a displayable message, or onResponse with
 * an untyped object the receiver must cast.
 */
package callback

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * What the request observers tell ApiPresenter: the error to show, or the response of a request
 * whose screen the presenter finishes itself (the elderly credential).
 */
interface InfoListener {
    fun onError(strError: ErrorMessage)

    fun onResponse(response: Any)
}
