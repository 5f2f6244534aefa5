/*
 * Holds eight optional display values, six strings and two flags, that Gson fills from the JSON
 * keys in the SerializedName annotations. The class also implements Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must walk the fields in the
 * same order with the same layout. Each string is one entry, and each nullable Boolean takes one
 * or two ints.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeleteAccount(
    @SerializedName("buttonAcceptLabel")
    val buttonAcceptLabel: String? = "",
    @SerializedName("buttonDenyLabel")
    val buttonDenyLabel: String? = "",
    @SerializedName("color")
    val color: String? = "",
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("enabled")
    val enabled: Boolean? = false,
    @SerializedName("hasRequest")
    val hasRequest: Boolean? = false,
    @SerializedName("popupStringLabel")
    val popupStringLabel: String? = "",
    @SerializedName("type")
    val type: String? = ""
) : Parcelable {
    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonAcceptLabel)
        parcel.writeString(buttonDenyLabel)
        parcel.writeString(color)
        parcel.writeString(description)
        // A null flag writes a single 0, while true writes 1, 1 and false writes 1, 0. The
        // constructor reads the second int only when the first is nonzero, so null comes back as
        // null, not false.
        if (enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enabled) 1 else 0)
        }
        if (hasRequest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasRequest) 1 else 0)
        }
        parcel.writeString(popupStringLabel)
        parcel.writeString(type)
    }

    /**
     * Returning 0 declares that no file descriptors are among the flattened contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up that static field to rebuild
     * instances of a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<DeleteAccount> {
        override fun createFromParcel(parcel: Parcel): DeleteAccount {
            return DeleteAccount(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, for the caller to fill.
         */
        override fun newArray(size: Int): Array<DeleteAccount?> {
            return arrayOfNulls(size)
        }
    }
}
