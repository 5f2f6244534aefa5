/*
 * Carries a price value with its display labels and payment texts. Gson fills it from the
 * annotated JSON keys, and it is passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order, because values are read back by
 * position. The nullable Doubles carry a presence flag, while the non-null Booleans paymentSlip
 * and tachado are written as a bare Int. Several properties are var, so they can be changed after
 * parsing.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Value (
    @SerializedName("currencyText") val currencyText:String? = "",
    @SerializedName("value") val value:Double? = 0.0,
    @SerializedName("valueLabel") val valueLabel:String? = "",
    @SerializedName("paymentSlip") val paymentSlip:Boolean = true,
    @SerializedName("creditToken") val creditToken:String? = "",
    @SerializedName("tachado") var tachado:Boolean = false,
    @SerializedName("discountLabel") var discountLabel:String? = "",
    @SerializedName("totalLabel") var totalLabel:String? = "",
    @SerializedName("paymentSlipText") var paymentSlipText:String? = "",
    @SerializedName("paymentSlipValue") var paymentSlipValue:Double? = 0.0,
    @SerializedName("obmeRixText") var obmeRixText:String? = "",
    @SerializedName("pixText") var pixText:String? = ""

):Parcelable {
    /**
     * Reads in write order. For value = 9.9 it consumes the Int 1 and then the Double 9.9, while a
     * lone 0 gives null. Each non-null Boolean takes exactly one Int, and any non-zero value means
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencyText)
        // Nullable doubles are preceded by a 0/1 presence flag
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(value)
        }
        dest.writeString(valueLabel)
        // There is no presence flag here because paymentSlip cannot be null, and the constructor
        // reads exactly one Int for it.
        dest.writeInt(if (paymentSlip) 1 else 0)
        dest.writeString(creditToken)
        dest.writeInt(if (tachado) 1 else 0)
        dest.writeString(discountLabel)
        dest.writeString(totalLabel)
        dest.writeString(paymentSlipText)
        // The value is copied to a local because paymentSlipValue is a var property, and Kotlin
        // only smart-casts it to a non-null Double through a stable local.
        val paymentSlipValue = this.paymentSlipValue
        if (paymentSlipValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(paymentSlipValue)
        }
        dest.writeString(obmeRixText)
        dest.writeString(pixText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this CREATOR to rebuild Value instances. newArray returns a null-filled
     * array for the caller to populate.
     */
    companion object CREATOR : Parcelable.Creator<Value> {
        override fun createFromParcel(parcel: Parcel): Value {
            return Value(parcel)
        }

        override fun newArray(size: Int): Array<Value?> {
            return arrayOfNulls(size)
        }
    }
}
