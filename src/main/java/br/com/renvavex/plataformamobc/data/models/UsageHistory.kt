/*
 * Holds one usage-history entry, filled by Gson from the JSON keys named in the @SerializedName
 * annotations, and passes it between Android components as a Parcelable. writeToParcel writes the
 * fields in declaration order. The Parcel constructor reads them back by position in that same
 * order, so the two lists must always change together. Strings are written directly, while each
 * nullable number, Boolean or nested station object is preceded by an Int presence flag.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can use it, which leaves keys missing from the JSON at their defaults, while a key sent as
 * JSON null sets the field to null. Private properties such as canRate, status and polyline cannot
 * be read from outside the class, but Gson still fills them and the Parcel still carries them.
 */
data class UsageHistory(

    @SerializedName("activationCode")
    val activationCode: String? = "",

    @SerializedName("bikeNumber")
    val bikeNumber: String? = "",

    @SerializedName("cadQty")
    val cadQty: String? = "",

    @SerializedName("canRate")
    private val canRate: Boolean? = false,

    @SerializedName("code")
    val code: String? = "",

    @SerializedName("date")
    val date: String? = "",

    @SerializedName("description")
    val description: String? = "",

    @SerializedName("destinationDate")
    val destinationDate: String? = "",

    @SerializedName("destinationStation")
    val destinationStation: DestinationStation? = null,

    @SerializedName("endTime")
    val endTime: String? = "",
    @SerializedName("id")
    val id: Long? = 0,

    @SerializedName("latitude")
    private val latitude: String? = "",

    @SerializedName("location")
    private val location: String? = "",

    @SerializedName("longitude")
    private val longitude: String? = "",

    @SerializedName("originDate")
    val originDate: String? = "",

    @SerializedName("originStation")
    val originStation: OriginStation? = null,

    @SerializedName("paymentOption")
    private val paymentOption: String? = "",

    @SerializedName("plate")
    val plate: String? = "",

    @SerializedName("polyline")
    private val polyline: String? = "",

    @SerializedName("price")
    val price: String? = "",

    @SerializedName("rating")
    val rating: Int? = 0,

    @SerializedName("receiptButtonLabel")
    val receiptButtonLabel: String? = "",

    @SerializedName("receiptUrl")
    val receiptUrl: String? = "",

    @SerializedName("startTime")
    val startTime: String? = "",

    @SerializedName("status")
    private val status: String? = "",

    @SerializedName("ticketNumber")
    val ticketNumber: String? = "",

    @SerializedName("time")
    val time: String? = "",

    @SerializedName("tokenHistory")
    val tokenHistory: String? = "",

    @SerializedName("type")
    val type: Int? = 0,

    @SerializedName("usageTime")
    val usageTime: String? = "",

    @SerializedName("validReceipt")
    val validReceipt: Boolean? = false,

    @SerializedName("vehicleType")
    val vehicleType: String? = "",

    @SerializedName("distance")
    val distance: String? = "",

    @SerializedName("co2")
    val co2: String? = "",

    // The parking usage row (HistoryFragment2): its term date, amount, distance, time used,
    // station, plate, units and currency.
    @SerializedName("termDate")
    val termDate: String? = "",

    @SerializedName("amount")
    val amount: String? = "",

    @SerializedName("km")
    val km: String? = "",

    @SerializedName("timeUsed")
    val timeUsed: String? = "",

    @SerializedName("station")
    val station: String? = "",

    @SerializedName("license")
    val license: String? = "",

    @SerializedName("units")
    val units: String? = "",

    @SerializedName("currency")
    val currency: String? = ""

):Parcelable{
    // Rebuilds an entry from one read per constructor parameter, in exactly the order
    // writeToParcel wrote them, so a single missing or extra read shifts every later field. Where
    // a flag was written, readInt() == 0 gives null and no value is read. Otherwise the value
    // follows: for canRate, the Ints 1, 1 give true and a lone 0 gives null.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else DestinationStation.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else OriginStation.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    // Any reordering, added write or removed write here needs the same change in the Parcel
    // constructor above, or every field after it is read from the wrong position.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(activationCode)
        dest.writeString(bikeNumber)
        dest.writeString(cadQty)
        // Nullable non-string values are preceded by a 0/1 presence flag
        if (canRate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After a flag of 1 the Boolean goes as a second Int, 1 or 0. The reader treats any
            // non-zero value as true.
            dest.writeInt(if (canRate) 1 else 0)
        }
        dest.writeString(code)
        dest.writeString(date)
        dest.writeString(description)
        dest.writeString(destinationDate)
        if (destinationStation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The station writes its own fields straight after the flag, nested inside this
            // layout. It is read back by its CREATOR only when the flag was 1.
            destinationStation.writeToParcel(dest, flags)
        }
        dest.writeString(endTime)
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // An id of 42 is written as Int 1 followed by Long 42. A null id writes only Int 0, so
            // the reader must not consume a Long there.
            dest.writeLong(id)
        }
        dest.writeString(latitude)
        dest.writeString(location)
        dest.writeString(longitude)
        dest.writeString(originDate)
        if (originStation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            originStation.writeToParcel(dest, flags)
        }
        dest.writeString(paymentOption)
        dest.writeString(plate)
        dest.writeString(polyline)
        dest.writeString(price)
        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // rating and type use the same flag-then-Int scheme. A flag of 0 means no Int follows.
            dest.writeInt(rating)
        }
        dest.writeString(receiptButtonLabel)
        dest.writeString(receiptUrl)
        dest.writeString(startTime)
        dest.writeString(status)
        dest.writeString(ticketNumber)
        dest.writeString(time)
        dest.writeString(tokenHistory)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
        dest.writeString(usageTime)
        // validReceipt follows the same two-Int scheme as canRate: 1 and then 0 or 1 when present,
        // a lone 0 when null.
        if (validReceipt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (validReceipt) 1 else 0)
        }
        dest.writeString(vehicleType)
        dest.writeString(distance)
        dest.writeString(co2)
        // The eight parking fields are written last, so they match the last eight readString calls
        // in the constructor.
        dest.writeString(termDate)
        dest.writeString(amount)
        dest.writeString(km)
        dest.writeString(timeUsed)
        dest.writeString(station)
        dest.writeString(license)
        dest.writeString(units)
        dest.writeString(currency)
    }

    // Returning 0 declares that the flattened form contains no file descriptors that need special
    // handling.
    override fun describeContents(): Int {
        return 0
    }

    // The companion is named CREATOR so Android can find it when rebuilding entries. newArray
    // returns an array of nulls for the caller to fill.
    companion object CREATOR : Parcelable.Creator<UsageHistory> {
        override fun createFromParcel(parcel: Parcel): UsageHistory {
            return UsageHistory(parcel)
        }

        override fun newArray(size: Int): Array<UsageHistory?> {
            return arrayOfNulls(size)
        }
    }
}
