package dorlavik

import H8.c_2
import ab.d_2
import ab.e_2
import ab.o_2
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse

interface DorlaVikApi {
    /**
     * The request is posted to one fixed endpoint, with every entry of the params map sent as a
     * separate field.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun fetchStationProblems(
        @d_2 params: Map<String, String>
    ): c_2<StationInsertProblemResponse>
}
