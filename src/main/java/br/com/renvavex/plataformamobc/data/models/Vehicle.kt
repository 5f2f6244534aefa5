/*
 * Vehicle describes one vehicle as Gson reads it from JSON and as it moves between Android
 * components through the generated Parcelable code. The class body overrides equality, hashing and
 * text rendering by hand over every constructor property, in declaration order. The body-declared
 * tag takes part in none of them. The read-only aliases plate, vehicleId and alarmMinutes expose
 * existing fields under other names. updateAlarmMinutes writes timerAlarm, the same field that
 * alarmMinutes reads back, so a change made through it shows up in equality, hashing and the
 * parcel.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Fields that carry SerializedName take their key names from that annotation. The fields after usage have no
 * annotation, so they keep their Kotlin property names as keys. Some nullable fields default to an
 * empty string and others to null, so callers should treat both values as possibly absent.
 */
@Parcelize
class Vehicle(

    @SerializedName("vehicleToken")
    var vehicleToken: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("parkMessage")
    var parkMessage: ParkMessage? = null,

    @SerializedName("model")
    var model: String? = null,

    @SerializedName("lockerVersion")
    var lockerVersion: Int? = null,

    @SerializedName("licensePlate")
    var licensePlate: String? = null,

    @SerializedName("defaultCar")
    var defaultCar: Boolean? = null,

    @SerializedName("hasCancelButton")
    var hasCancelButton: Boolean? = null,

    @SerializedName("cancelToken")
    var cancelToken: String? = null,

    @SerializedName("brand")
    var brand: String? = null,

    @SerializedName("lastActivation")
    var lastActivation: String? = null,

    @SerializedName("mac")
    var mac: String? = "",

    @SerializedName("name")
    var name: String? = "",

    @SerializedName("vehicleType")
    var vehicleType: String? = "",

    @SerializedName("date")
    var date: String? = "",

    @SerializedName("expirationDate")
    var expirationDate: String? = "",

    @SerializedName("quantity")
    var quantity: String? = "",

    @SerializedName("valueString")
    var valueString: String? = "",

    @SerializedName("timerAlarm")
    var timerAlarm: Int? = 15,

    @SerializedName("rates")
    var rates: ArrayList<Rate>? = ArrayList(),

    @SerializedName("ratesGPS")
    var ratesGPS: ArrayList<Rate>? = ArrayList(),

    @SerializedName("usage")
    var usage: Usage? = null,

    val vehiclePlate: String? = "",
    val lastActivity: String? = "",
    val active: String? = "",
    var cadastrado: Boolean = false,
    var semCadastro: Boolean = false,
    val selectVehicle: Boolean = false,
    val msgUsuario: String? = "",
    val nomePlaca: String? = "",
    val totalBonus: Int? = 0,
    val chronometer: Int? = 0,
    var ticket: Boolean? = false,
    var singlePass: Boolean = false,
    val hourAlarm: Long? = 0L,
    var openDetail: Boolean = false
) : Parcelable {

    // Two vehicles are equal only when every constructor property matches, checked one by one and
    // stopping at the first difference. Nested values (parkMessage, usage and the Rate lists)
    // defer to their own equals. Because tag is never compared, two vehicles that differ only in
    // tag are equal.
    override fun equals(other: Any?): Boolean {
        // Same-reference fast path, so a vehicle equals itself without walking the fields.
        if (this === other) return true
        // The type check also rejects null, since null is not a Vehicle.
        if (other !is Vehicle) return false
        // Nullable properties are compared with ==, so null equals null but null never equals an
        // empty string. A vehicle whose mac came back as null therefore differs from one left at
        // its default of "".
        if (vehicleToken != other.vehicleToken) return false
        if (type != other.type) return false
        if (parkMessage != other.parkMessage) return false
        if (model != other.model) return false
        if (lockerVersion != other.lockerVersion) return false
        if (licensePlate != other.licensePlate) return false
        if (defaultCar != other.defaultCar) return false
        if (hasCancelButton != other.hasCancelButton) return false
        if (cancelToken != other.cancelToken) return false
        if (brand != other.brand) return false
        if (lastActivation != other.lastActivation) return false
        if (mac != other.mac) return false
        if (name != other.name) return false
        if (vehicleType != other.vehicleType) return false
        if (date != other.date) return false
        if (expirationDate != other.expirationDate) return false
        if (quantity != other.quantity) return false
        if (valueString != other.valueString) return false
        // timerAlarm starts at 15 unless set. A vehicle changed through updateAlarmMinutes(10)
        // stops being equal to an otherwise identical copy that still holds 15.
        if (timerAlarm != other.timerAlarm) return false
        // The list comparisons are element by element and order-sensitive, so the same rates in a
        // different order make the vehicles unequal.
        if (rates != other.rates) return false
        if (ratesGPS != other.ratesGPS) return false
        if (usage != other.usage) return false
        if (vehiclePlate != other.vehiclePlate) return false
        if (lastActivity != other.lastActivity) return false
        if (active != other.active) return false
        // From here the flags are non-null Booleans compared directly. Mixed in among them are
        // nullable fields such as ticket and hourAlarm, where null and false (or null and 0L)
        // count as different.
        if (cadastrado != other.cadastrado) return false
        if (semCadastro != other.semCadastro) return false
        if (selectVehicle != other.selectVehicle) return false
        if (msgUsuario != other.msgUsuario) return false
        if (nomePlaca != other.nomePlaca) return false
        if (totalBonus != other.totalBonus) return false
        if (chronometer != other.chronometer) return false
        if (ticket != other.ticket) return false
        if (singlePass != other.singlePass) return false
        if (hourAlarm != other.hourAlarm) return false
        if (openDetail != other.openDetail) return false
        return true
    }

    // Hashes the same properties that equals compares, in the same order, so equal vehicles always
    // get equal hashes. Most fields are mutable vars, so changing one after a vehicle is put into
    // a hash-based set or used as a map key leaves it under its old hash.
    override fun hashCode(): Int {
        // A null field contributes 0. With vehicleToken and type both null, the result is 0, and
        // then 31 * 0 + 0 = 0 after the second step.
        var result = vehicleToken?.hashCode() ?: 0
        // Each step multiplies the running value by 31 before adding the next field's hash. Int
        // arithmetic wraps on overflow, which keeps the result well defined.
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (parkMessage?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (lockerVersion?.hashCode() ?: 0)
        result = 31 * result + (licensePlate?.hashCode() ?: 0)
        result = 31 * result + (defaultCar?.hashCode() ?: 0)
        result = 31 * result + (hasCancelButton?.hashCode() ?: 0)
        result = 31 * result + (cancelToken?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (lastActivation?.hashCode() ?: 0)
        result = 31 * result + (mac?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (vehicleType?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (expirationDate?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (valueString?.hashCode() ?: 0)
        result = 31 * result + (timerAlarm?.hashCode() ?: 0)
        result = 31 * result + (rates?.hashCode() ?: 0)
        result = 31 * result + (ratesGPS?.hashCode() ?: 0)
        result = 31 * result + (usage?.hashCode() ?: 0)
        result = 31 * result + (vehiclePlate?.hashCode() ?: 0)
        result = 31 * result + (lastActivity?.hashCode() ?: 0)
        result = 31 * result + (active?.hashCode() ?: 0)
        // On the JVM a non-null Boolean hashes to 1231 for true and 1237 for false. If result is 0
        // here and cadastrado is false, the new result is 31 * 0 + 1237 = 1237.
        result = 31 * result + cadastrado.hashCode()
        result = 31 * result + semCadastro.hashCode()
        result = 31 * result + selectVehicle.hashCode()
        result = 31 * result + (msgUsuario?.hashCode() ?: 0)
        result = 31 * result + (nomePlaca?.hashCode() ?: 0)
        result = 31 * result + (totalBonus?.hashCode() ?: 0)
        result = 31 * result + (chronometer?.hashCode() ?: 0)
        result = 31 * result + (ticket?.hashCode() ?: 0)
        result = 31 * result + singlePass.hashCode()
        result = 31 * result + (hourAlarm?.hashCode() ?: 0)
        result = 31 * result + openDetail.hashCode()
        // The final value mixes every constructor property and leaves tag out, matching equals.
        return result
    }

    // Renders every constructor property as name=value in declaration order, with nested objects
    // and lists printed through their own toString.
    override fun toString(): String {
        // Null values print as the text null, and empty-string defaults print as nothing after the
        // equals sign.
        return "Vehicle(vehicleToken=$vehicleToken, type=$type, parkMessage=$parkMessage, model=$model, lockerVersion=$lockerVersion, licensePlate=$licensePlate, defaultCar=$defaultCar, hasCancelButton=$hasCancelButton, cancelToken=$cancelToken, brand=$brand, lastActivation=$lastActivation, mac=$mac, name=$name, vehicleType=$vehicleType, date=$date, expirationDate=$expirationDate, quantity=$quantity, valueString=$valueString, timerAlarm=$timerAlarm, rates=$rates, ratesGPS=$ratesGPS, usage=$usage, vehiclePlate=$vehiclePlate, lastActivity=$lastActivity, active=$active, cadastrado=$cadastrado, semCadastro=$semCadastro, selectVehicle=$selectVehicle, msgUsuario=$msgUsuario, nomePlaca=$nomePlaca, totalBonus=$totalBonus, chronometer=$chronometer, ticket=$ticket, singlePass=$singlePass, hourAlarm=$hourAlarm, openDetail=$openDetail)"
    }

    /** Marks the vehicle a single-pass click builds (ClickDispatcher kind 2); not sent, compared or parcelled. */
    @IgnoredOnParcel
    var tag: Boolean = false

    /** The licence plate under the name the purchase and irregularity screens read. */
    val plate: String?
        get() = licensePlate

    /** The vehicle's token, under the name the zone map screen sends it by. */
    val vehicleId: String?
        get() = vehicleToken

    /** The minutes before the end the parking alarm rings (timerAlarm), as the zone screen reads and sets them. */
    val alarmMinutes: Int?
        get() = timerAlarm

    // Accepts any Int, including zero or negative values, with no range check. The new value is
    // later compared, hashed and parcelled like any other timerAlarm.
    fun updateAlarmMinutes(minutes: Int) {
        timerAlarm = minutes
    }
}
