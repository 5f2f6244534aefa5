/*
 * Carries a screen's texts (title, description and two button labels) plus a nullable list of
 * options, filled from JSON and made Parcelable. Strings go out and come back in one fixed order,
 * with the options list between description and title. readOptions in the companion decodes
 * exactly the list encoding that writeToParcel produces, so the two must change together.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class LayoutSC(
    @SerializedName("buttonLabel")
    var buttonLabel: String? = "",
    @SerializedName("buttonLabelTryAgain")
    var buttonLabelTryAgain: String? = "",
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("options")
    var options: ArrayList<Options?>? = arrayListOf(),
    @SerializedName("title")
    var title: String? = ""
) : Parcelable {
    /**
     * readOptions sits between the third and fifth reads because that is where writeToParcel puts
     * the list; moving either one shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        readOptions(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(buttonLabel)
        dest.writeString(buttonLabelTryAgain)
        dest.writeString(description)
        // 0 marks a null list; otherwise 1, the size and then each element
        val options = this.options
        if (options == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(options.size)
            for (option in options) {
                // A null element is written too, so readParcelable returns it as null and the list
                // keeps its size.
                dest.writeParcelable(option, flags)
            }
        }
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LayoutSC> {
        override fun createFromParcel(parcel: Parcel): LayoutSC {
            return LayoutSC(parcel)
        }

        override fun newArray(size: Int): Array<LayoutSC?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null on a leading 0. Otherwise it reads the size and that many elements: ints 1,
         * 2 and then two parcelables give a two-item list, while 1, 0 gives an empty list rather
         * than null.
         */
        private fun readOptions(parcel: Parcel): ArrayList<Options?>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<Options?>(size)
            repeat(size) {
                // The Options class loader is used to resolve each element's class when it is read
                // back.
                list.add(parcel.readParcelable(Options::class.java.classLoader))
            }
            return list
        }
    }
}
