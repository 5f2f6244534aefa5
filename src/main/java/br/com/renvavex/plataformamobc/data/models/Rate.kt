/*
 * Gson fills the properties from JSON by their SerializedName keys, including the nested
 * extraRates list. Android parcelling uses the hand-written writeToParcel and CREATOR below, and
 * the two must stay in lockstep. Strings go through writeString and readString. The Double and
 * Boolean fields go through writeValue and readValue, so null survives the round trip. extraRates
 * is written as a typed list and read back with this same CREATOR, so nested rates recurse.
 * paymentOptions and duration are body properties left out of both sides, so a Rate rebuilt from a
 * parcel has them back at null.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Model Gson fills from the server's JSON, with the fields the rate screens read (names as the callers
 * use them). The first 22 are in the order of ConfirmBuyActivity's positional placeholder (title second,
 * code seventh, description eighth); the rest are only named by callers.
 * It is written inline (RatesOption), so its CREATOR reads exactly what writeToParcel writes.
 */
class Rate(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("value") var value: String? = null,
    @SerializedName("price") var price: String? = null,
    @SerializedName("priceValue") var priceValue: Double? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("originalValue") var originalValue: String? = null,
    @SerializedName("originalPrice") var originalPrice: String? = null,
    @SerializedName("discountValue") var discountValue: String? = null,
    @SerializedName("hasDiscount") var hasDiscount: Boolean? = null,
    @SerializedName("creditValue") var creditValue: String? = null,
    @SerializedName("creditPrice") var creditPrice: String? = null,
    @SerializedName("cardPrice") var cardPrice: String? = null,
    @SerializedName("token") var token: String? = null,
    @SerializedName("rateToken") var rateToken: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("vehicleType") var vehicleType: String? = null,
    @SerializedName("isTransportationCard") var isTransportationCard: Boolean? = null,
    @SerializedName("isDefault") var isDefault: Boolean? = null,
    @SerializedName("defaultRate") var defaultRate: Boolean? = null,
    @SerializedName("tax_title") var tax_title: String? = null,
    @SerializedName("label") var label: String? = null,
    @SerializedName("extraRates") var extraRates: List<Rate>? = null,
    @SerializedName("obs") var obs: String? = null
) : Parcelable {

    // The order and kind of each write define the parcel format. Adding a constructor property
    // means adding a write here and the matching read at the same position in createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(value)
        dest.writeString(price)
        // priceValue is a nullable Double, so writeValue stores a type tag that permits null;
        // readValue in the same sixth slot returns it.
        dest.writeValue(priceValue)
        dest.writeString(code)
        dest.writeString(description)
        dest.writeString(originalValue)
        dest.writeString(originalPrice)
        dest.writeString(discountValue)
        dest.writeValue(hasDiscount)
        dest.writeString(creditValue)
        dest.writeString(creditPrice)
        dest.writeString(cardPrice)
        dest.writeString(token)
        dest.writeString(rateToken)
        dest.writeString(type)
        dest.writeString(vehicleType)
        dest.writeValue(isTransportationCard)
        dest.writeValue(isDefault)
        dest.writeValue(defaultRate)
        dest.writeString(tax_title)
        dest.writeString(label)
        // writeTypedList writes the list size, or a null marker when the list is null, and then
        // each rate through its own writeToParcel, so nested extraRates recurse.
        dest.writeTypedList(extraRates)
        dest.writeString(obs)
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Rate> = object : Parcelable.Creator<Rate> {
            // The reads follow the write order exactly. Slot six is priceValue, slot twelve is
            // hasDiscount, slots twenty to twenty-two are isTransportationCard, isDefault and
            // defaultRate, and slot twenty-five is extraRates. createTypedArrayList(CREATOR)
            // returns null for a list that was written as null.
            override fun createFromParcel(parcel: Parcel): Rate = Rate(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readString(),
                parcel.readString(),
                parcel.createTypedArrayList(CREATOR),
                parcel.readString()
            )
            // The framework uses this when it needs an array of Rate; every slot starts out null.
            override fun newArray(size: Int): Array<Rate?> = arrayOfNulls(size)
        }
    }

    /** Whether this is the preselected rate, under the name the zone map screen reads. */
    val isSelected: Boolean?
        get() = isDefault

    // Read-only mirror of isTransportationCard; writes must go through that property.
    val transportationCard: Boolean?
        get() = isTransportationCard

    /** The payment options offered with this rate (the zone rate answer sends them; not parcelled). */
    @SerializedName("paymentOption")
    var paymentOptions: ArrayList<PaymentOption>? = null

    /** The rate's duration (the renewal screen matches it with the parking's rule time; not parcelled). */
    @SerializedName("duration")
    var duration: Int? = null
}
