/*
 * Holds a label text and a value, each with a colour string, filled from the JSON keys in the
 * annotations and passed between Android components as a Parcelable. The parcel constructor reads
 * the four strings in the order writeToParcel writes them.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class LayoutModel(
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("textColor")
    var textColor: String? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("valueColor")
    var valueColor: String? = null
) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so the reads follow the write order, and a
     * string written as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(textColor)
        dest.writeString(value)
        dest.writeString(valueColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR becomes a static field, which Android looks up by that name
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<LayoutModel> {
        override fun createFromParcel(parcel: Parcel): LayoutModel {
            return LayoutModel(parcel)
        }

        override fun newArray(size: Int): Array<LayoutModel?> {
            return arrayOfNulls(size)
        }
    }
}
