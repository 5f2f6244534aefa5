package app.auth

import H8.c_2
import ab.d_2
import ab.e_2
import ab.o_2
import br.com.renvavex.plataformamobc.data.models.response.DeleteAccountResponse

/**
 * Each call posts the given params to "getRequest.aspx".
 */
interface DeleteAccountApi {

    @e_2
    @o_2("getRequest.aspx")
    fun deleteAccount(@d_2 params: Map<String, String>): c_2<DeleteAccountResponse>

}
