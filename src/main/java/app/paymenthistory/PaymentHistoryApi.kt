/*
 * Declares a Retrofit call that form-encodes the given field map into the POST body and emits the
 * parsed PaymentHistoryResponse through an RxJava Observable.
 */
package app.paymenthistory

import br.com.renvavex.plataformamobc.data.models.response.PaymentHistoryResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The payment history request; like the app's other APIs it posts form fields to the one endpoint. */
interface PaymentHistoryApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    fun fetchPaymentHistory(@FieldMap params: Map<String, String>): Observable<PaymentHistoryResponse>
}
