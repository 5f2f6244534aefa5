/*
 * Declares the Retrofit calls for activating parking. Both methods send the given map as a
 * form-encoded POST to getRequest.aspx and emit an ActivateParkingResponse through an RxJava
 * Observable.
 */
package api.params

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse

interface ParkingApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun activateParking(@FieldMap requestData: Map<String, String>): Observable<ActivateParkingResponse>
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun activateParkingBackup(@FieldMap requestData: Map<String, String>): Observable<ActivateParkingResponse>
}
