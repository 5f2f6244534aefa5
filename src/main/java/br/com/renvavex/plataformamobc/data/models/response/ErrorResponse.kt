/*
 * Gson model of an error answer that can also travel in a Parcel. Its nested payload, holding a
 * timeDecrease value and a User, may arrive under either the "ErrorResponse" or the "response"
 * key, and each key is mapped to its own field.
 */
package br.com.renvavex.plataformamobc.data.models.response

import android.os.Parcel
import android.os.Parcelable
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class ErrorResponse() : Parcelable {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("ErrorResponse")
    var response: ErrorResponse? = ErrorResponse()

    @SerializedName("response")
    var responsePhone: ErrorResponse? = ErrorResponse()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the marker int 1 is written; erro and both payload fields are not, so an unparceled
     * copy holds its initial values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    data class ErrorResponse(
        @SerializedName("timeDecrease")
        var timeDecrease: Long? = null,
        @SerializedName("user")
        var user: User? = null
    ): RootResponse()

    // Inside this class the simple name refers to the nested ErrorResponse, so the outer one is qualified.
    companion object CREATOR : Parcelable.Creator<br.com.renvavex.plataformamobc.data.models.response.ErrorResponse> {
        override fun createFromParcel(parcel: Parcel): br.com.renvavex.plataformamobc.data.models.response.ErrorResponse {
            // Consumes the marker so the parcel's read position matches what writeToParcel wrote.
            parcel.readInt()
            return br.com.renvavex.plataformamobc.data.models.response.ErrorResponse()
        }

        override fun newArray(size: Int): Array<br.com.renvavex.plataformamobc.data.models.response.ErrorResponse?> {
            return arrayOfNulls(size)
        }
    }
}
