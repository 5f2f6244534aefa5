/*
 * Holds one purchase history entry of mutable string fields and a nullable integer id, filled by
 * Gson, and passes it between Android components as a Parcelable. The JSON key "creditCard" is
 * stored in finalCard. writeToParcel writes the nine leading strings, then the id as a flag and a
 * value, then the four trailing strings. The Parcel constructor reads in that same order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PurchaseHistory(
    @SerializedName("date") var date: String? = null,
    @SerializedName("cadQuantity") var cadQuantity: String? = null,
    @SerializedName("cadQuantityLabel") var cadQuantityLabel: String? = null,
    @SerializedName("paymentOption") var paymentOption: String? = null,
    @SerializedName("price") var price: String? = null,
    @SerializedName("schedule") var schedule: String? = null,
    @SerializedName("creditCard") var finalCard: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("czad") var czad: String? = null,
    @SerializedName("id") var id: Int? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("time") var time: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("tab") var tab: String? = null,
) : Parcelable {
    /**
     * Reads are positional: the id is the tenth value and the only one read as ints, and the
     * strings around it must stay in step with writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(cadQuantity)
        parcel.writeString(cadQuantityLabel)
        parcel.writeString(paymentOption)
        parcel.writeString(price)
        parcel.writeString(schedule)
        // finalCard is written seventh, in the place of its constructor parameter, not by its JSON
        // name.
        parcel.writeString(finalCard)
        parcel.writeString(type)
        parcel.writeString(czad)
        // A presence flag (0 = null, 1 = present) precedes the id.
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(description)
        parcel.writeString(time)
        parcel.writeString(code)
        // tab is written last and the constructor reads it last.
        parcel.writeString(tab)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances through this CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<PurchaseHistory> {
        override fun createFromParcel(parcel: Parcel): PurchaseHistory {
            return PurchaseHistory(parcel)
        }

        override fun newArray(size: Int): Array<PurchaseHistory?> {
            return arrayOfNulls(size)
        }
    }
}
