/*
 * Models a Gson-parsed reply with an optional error string and a payload under "response" wrapping
 * one address, and makes the class Parcelable through a ModelCreator-built creator.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import br.com.renvavex.plataformamobc.data.models.Address
import parcel.ModelCreator

class ZipcodeResponse : Parcelable {
    /**
     * Being private, these fields generate no accessors, so the explicit getters below don't clash
     * with them.
     */
    @SerializedName("response")
    private var response: ZipcodeResponseData? = ZipcodeResponseData()

    @SerializedName("erro")
    private var erro: String? = null

    fun getErro(): String? {
        return erro
    }

    fun getResponse(): ZipcodeResponseData? {
        return response
    }

    /**
     * Address defaults to null, so getAddress() returns null when the payload lacks it; the class
     * calls RootResponse's no-argument constructor and its toString prints only the address.
     */
    data class ZipcodeResponseData(
        @SerializedName("address")
        private var address: Address? = null
    ) : RootResponse() {
        fun getAddress(): Address? = address

        override fun toString(): String = "ZipcodeResponse(address=$address)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the int 1 is written; the address and error string don't go into the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        // Shared creator; the index selects the model type
        @JvmField
        val CREATOR: Parcelable.Creator<ZipcodeResponse> = ModelCreator(22)
    }
}
