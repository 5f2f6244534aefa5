package app.session

import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as o_2
import io.reactivex.Observable as c_2
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse

/**
 * Posts body as form fields to getRequest.aspx and yields the parsed WelroFenResponse.
 */
interface WelroFenApi {

    @e_2
    @o_2("getRequest.aspx")
     fun fetchWelroFen(@d_2 body: Map<String, String>): c_2<WelroFenResponse>

    @e_2
    @o_2("getRequest.aspx")
    fun saveWelroFen(@d_2 body: Map<String, String>): c_2<WelroFenResponse>

}
