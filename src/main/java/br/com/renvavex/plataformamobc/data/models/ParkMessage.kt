/*
 * Carries a titled message plus two flags, which Gson parses from JSON and components pass around
 * as a Parcelable. The Parcel constructor reads the fields in the order writeToParcel writes them.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ParkMessage(
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("hasMessage")
    var hasMessage: Boolean? = false,
    @SerializedName("sendRequest")
    var sendRequest: Boolean? = false
) : Parcelable {
    /**
     * Title and message come back as written, so a null string stays null even though the property
     * defaults are empty text. Each Boolean reads a presence int and then 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    /**
     * show is not written here because it is computed from hasMessage and has no field of its own.
     * For the same reason it stays out of equals and hashCode.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        hasMessage.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        sendRequest.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkMessage> = object : Parcelable.Creator<ParkMessage> {
            override fun createFromParcel(parcel: Parcel): ParkMessage = ParkMessage(parcel)

            override fun newArray(size: Int): Array<ParkMessage?> = arrayOfNulls(size)
        }
    }

    /** Whether there is a message to show, under the zone screens' name. */
    val show: Boolean?
        get() = hasMessage
}
