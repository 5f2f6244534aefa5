/*
 * Declares Retrofit calls for parking, each a form-encoded POST to the same getRequest.aspx path,
 * with every form field taken from the caller's map. The URL never tells the operations apart, so
 * only the map's contents can. Results arrive as RxJava Observables of either an options response
 * or an activation response.
 */
package app.parking.request

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.Observable
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse

interface ParkingApi {

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun fetchParkingOptions(@FieldMap params: Map<String, String>): Observable<ParkingOptionResponse>

    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun activateParking(@FieldMap params: Map<String, String> ): Observable<ActivateParkingResponse>

    /**
     * Same path, form encoding and response type as activateParking, so only the fields the caller
     * puts in the map set the two apart.
     */
    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun activateParkingAlternate(@FieldMap params: Map<String, String> ): Observable<ActivateParkingResponse>

    /** ws64: parking in a sector picked on the map. */
    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun details(@FieldMap params: Map<String, String>): Observable<ActivateParkingResponse>

    /** ws48: activation with the chosen payment option. */
    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun options(@FieldMap params: Map<String, String>): Observable<ActivateParkingResponse>

    /** ws47: the parking options for a vehicle and place. */
    @POST("getRequest.aspx")
    @FormUrlEncoded
    fun summary(@FieldMap params: Map<String, String>): Observable<ParkingOptionResponse>

}
