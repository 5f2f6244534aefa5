/*
 * Models a Gson-parsed reply holding an optional error string and an ErrorResponse payload with a
 * time value and a user, and marks the class Parcelable with a creator built by ModelCreator.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import br.com.renvavex.plataformamobc.data.models.User
import parcel.ModelCreator

class WsResponse : Parcelable {
    /**
     * Private properties get no generated accessors, so getResponse() and getErro() need no
     * JvmName here.
     */
    @SerializedName("WsResponse")
    private var response: ErrorResponse? = ErrorResponse()

    @SerializedName("erro")
    private var erro: String? = null

    fun getErro(): String? {
        return erro
    }

    fun getResponse(): ErrorResponse? {
        return response
    }

    /**
     * Both fields are private with no getters in this file; the data class still includes them in
     * its generated equals, hashCode and toString.
     */
    data class ErrorResponse(
        @SerializedName("timeDecrease")
        private var timeDecrease: Long? = null,

        @SerializedName("user")
        private var user: User? = null
    ) : RootResponse()

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the single int 1 and none of the fields, so what is read back depends entirely on the
     * shared creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        // Shared creator; the index selects the model type
        @JvmField
        val CREATOR: Parcelable.Creator<WsResponse> = ModelCreator(21)
    }
}
