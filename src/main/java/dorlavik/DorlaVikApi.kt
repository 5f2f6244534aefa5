package dorlavik

import io.reactivex.Observable as c_2
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as o_2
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
