package app.session3

import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as o_2
import io.reactivex.Observable as c_2
import br.com.renvavex.plataformamobc.data.models.response.NoDocumentResponse

interface NoDocumentResponseApi {

    /**
     * Same form POST to getRequest.aspx as the error call, decoded as NoDocumentResponse.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun fetchNoDocumentResponse(@d_2 data: Map<String, String>): c_2<NoDocumentResponse>
}
