package app.network.api

import H8.c_2
import ab.d_2
import ab.e_2
import ab.o_2
import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse

interface DirectionApi {
    @e_2
    @o_2("getRequest.aspx")
    fun fetchDirection(@d_2 body: Map<String, String>): c_2<DirectionResponse>
}
