package api.params

import io.reactivex.Observable as c_2
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as o_2
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse

interface ParkingApi {
    /**
     * Both calls post form fields to the same endpoint; the backup variant differs only in the
     * client it is called on.
     */
    @e_2
    @o_2("getRequest.aspx")
    fun activateParking(@d_2 requestData: Map<String, String>): c_2<ActivateParkingResponse>
    @e_2
    @o_2("getRequest.aspx")
    fun activateParkingBackup(@d_2 requestData: Map<String, String>): c_2<ActivateParkingResponse>
}
