/*
 * Declares a RootResponse subclass that adds no behaviour, passing its eight null-defaulted
 * constructor parameters straight to the parent constructor in the same order.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

class AlternateRootResponse(
    erro: String? = null,
    response: String? = null,
    responsePhone: String? = null,
    responseName: String? = null,
    message: ErrorMessage? = null,
    extra: String? = null,
    detail: String? = null,
    note: String? = null

) : RootResponse(erro, response, responsePhone, responseName, message, extra, detail, note)
