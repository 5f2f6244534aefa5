/*
 * Declares a RootResponse subclass whose eight null-defaulted parameters all go unchanged, in
 * order, to the parent constructor, so it differs from the parent only by type.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

class DefaultRootResponse(
    erro: String? = null,
    response: String? = null,
    responsePhone: String? = null,
    responseName: String? = null,
    message: ErrorMessage? = null,
    extra: String? = null,
    detail: String? = null,
    note: String? = null

) : RootResponse(erro, response, responsePhone, responseName, message, extra, detail, note)
