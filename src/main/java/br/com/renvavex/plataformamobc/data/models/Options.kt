/*
 * Holds one selectable option that Gson reads from JSON through the SerializedName keys and that
 * Android components pass around as a Parcelable. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR is
 * the entry point Android uses to rebuild an instance from a parcel.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Options(
    @SerializedName("description")
    val description: String = "",
    @SerializedName("title")
    var title: String = "",
    @SerializedName("urlImage")
    var urlImage: String = "",
    @SerializedName("documentType")
    var documentType: String? = null,
    @SerializedName("documentTypeConfig")
    var documentTypeConfig: ArrayList<String>? = null,
    @SerializedName("isDocumentStorage")
    var isDocumentStorage: Boolean? = false,
    @SerializedName("isSelect")
    var isSelect: Boolean? = null
) : Parcelable {
    /**
     * Reads the fields back in declaration order, and the three non-null strings fall back to
     * empty text if the parcel holds null. Each Boolean takes two ints: a presence flag, then 1
     * for true or 0 for false. For example, isDocumentStorage = true is read from the pair 1, 1,
     * and null is read from a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(urlImage)
        parcel.writeString(documentType)
        parcel.writeStringList(documentTypeConfig)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        isDocumentStorage.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        isSelect.let {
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
        val CREATOR: Parcelable.Creator<Options> = object : Parcelable.Creator<Options> {
            override fun createFromParcel(parcel: Parcel): Options = Options(parcel)

            override fun newArray(size: Int): Array<Options?> = arrayOfNulls(size)
        }
    }
}
