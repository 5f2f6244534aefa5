package app.session3

import ab.d_2
import ab.e_2
import ab.o_2
import H8.c_2
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse

interface ErrorResponseApi {

    /**
     * The map is sent as form fields in a POST to getRequest.aspx, decoded as ErrorResponse.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun fetchErrorResponse(@d_2 data: Map<String, String>): c_2<ErrorResponse>
}
