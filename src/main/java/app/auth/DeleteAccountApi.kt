package app.auth

import io.reactivex.Observable as c_2
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as o_2
import br.com.renvavex.plataformamobc.data.models.response.DeleteAccountResponse

/**
 * Each call posts the given params to "getRequest.aspx".
 */
interface DeleteAccountApi {

    @e_2
    @o_2("getRequest.aspx")
    fun deleteAccount(@d_2 params: Map<String, String>): c_2<DeleteAccountResponse>

}
