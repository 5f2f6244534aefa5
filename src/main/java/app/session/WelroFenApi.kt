package app.session

import ab.d_2
import ab.e_2
import ab.o_2
import H8.c_2
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse

/**
 * Posts body as form fields to getRequest.aspx and yields the parsed WelroFenResponse.
 */
interface WelroFenApi {

    @e_2
    @o_2("getRequest.aspx")
     fun fetchWelroFen(@d_2 body: Map<String, String>): c_2<WelroFenResponse>

}
