/*
 * Observers report each request's outcome through one of two callbacks: success with the typed
 * response, or failure with the error.
 */
package app.info

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * Gets the outcome of a request from its observer: the response, or the error to show.
 */
interface ResultListener<T> {
    fun onSuccess(response: T)

    fun onFailure(error: ErrorMessage)
}
