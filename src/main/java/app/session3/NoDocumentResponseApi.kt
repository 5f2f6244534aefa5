package app.session3

import ab.d_2
import ab.e_2
import ab.o_2
import H8.c_2
import br.com.renvavex.plataformamobc.data.models.response.NoDocumentResponse

interface NoDocumentResponseApi {

    /**
     * Same form POST to getRequest.aspx as the error call, decoded as NoDocumentResponse.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun fetchNoDocumentResponse(@d_2 data: Map<String, String>): c_2<NoDocumentResponse>
}
