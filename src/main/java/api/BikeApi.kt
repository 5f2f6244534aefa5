package api

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import br.com.renvavex.plataformamobc.data.models.response.OpenGPRSResponse
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse

interface BikeApi {

    /**
     * Both calls post form fields to the same endpoint; only the response type differs, so the map
     * contents must select the operation.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun releaseBike(
        @FieldMap body: Map<String, String>
    ): Call<ReleaseBikeResponse>

    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun openGprs(
        @FieldMap body: Map<String, String>
    ): Call<OpenGPRSResponse>

    /** The open rates (passes on sale) for the user: RateRequest's fields. */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun openRates(
        @FieldMap body: Map<String, String>
    ): io.reactivex.Observable<br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse>

    /** The user's tickets (TicketListRequest's fields); the ticket requests below answer the same list. */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun tickets(
        @FieldMap body: Map<String, String>
    ): io.reactivex.Observable<br.com.renvavex.plataformamobc.data.models.response.TicketsResponse>

    /** A ticket's automatic renewal switched on or off (TicketRequest's fields). */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun ticketRenewal(
        @FieldMap body: Map<String, String>
    ): io.reactivex.Observable<br.com.renvavex.plataformamobc.data.models.response.TicketsResponse>

    /** A ticket's reservation cancelled (TicketUpdateRequest's fields). */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun updateTicket(
        @FieldMap body: Map<String, String>
    ): io.reactivex.Observable<br.com.renvavex.plataformamobc.data.models.response.TicketsResponse>

    /** A ticket's station and position reported (TicketStatusRequest's fields). */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun ticketStatus(
        @FieldMap body: Map<String, String>
    ): io.reactivex.Observable<br.com.renvavex.plataformamobc.data.models.response.TicketsResponse>

    /** The rates a zone or bike purchase can use (the request's fields select the operation). */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun rates(
        @FieldMap body: Map<String, String>
    ): io.reactivex.Observable<br.com.renvavex.plataformamobc.data.models.response.RateResponse>
}
