/*
 * Holds one parking usage as read from JSON by Gson, with each field mapped by its @SerializedName
 * key, and carries it between Android components as a Parcelable. The secondary constructor and
 * writeToParcel must handle the same fields in the same order. An int marker of 0 or 1 goes ahead
 * of each nullable longitude, isIncreasing and sector, so the reader knows whether a value
 * follows. equals, hashCode and toString cover all 24 constructor fields, and the functions and
 * properties at the end expose private fields under the names callers use.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class Usage (
    @SerializedName("wapCode") private var wapCode:Int = 0,
    @SerializedName("timeLeft") private val timeLeft:Int = 0,
    @SerializedName( "timer_subtitle") private val timer_subtitle:String? = "",
    @SerializedName( "time") val time:String? = "",
    @SerializedName( "parkingDescription") @get:JvmName("parkingDescription") val parkingDescription:String? = "",
    @SerializedName( "parkingType") @get:JvmName("parkingType") val parkingType:String? = "",
    @SerializedName( "situationFlag") private val situationFlag:Int = 0,
    @SerializedName( "ruleTime") private val ruleTime:Int = 0,
    @SerializedName( "price") private val price:Double = 0.0,
    @SerializedName( "longitude") @get:JvmName("longitude") val longitude:Double? = 0.0,
    @SerializedName( "latitude") @get:JvmName("latitude") val latitude:Double = 0.0,
    @SerializedName( "expiration") private val expiration:String? = "",
    @SerializedName( "enableDisable") private val enableDisable:Boolean = false,
    @SerializedName( "created") private val created:String? = "",
    @SerializedName( "cardCode") private val cardCode:String? = "",
    @SerializedName( "isIncreasing") @get:JvmName("increasing") val isIncreasing:Boolean? = null,
    @SerializedName( "timer") @get:JvmName("timer") val timer:Long = 0L,
    @SerializedName( "actived") val actived:Boolean = false,
    @SerializedName( "renewal") private val renewal:Boolean = false,
    @SerializedName( "usageToken") @get:JvmName("usageToken") val usageToken:String? = "",
    val myTimer:Long = 0L,
    val expirationTime:Long = 0L,
    @SerializedName( "jorneyStatus") @get:JvmName("jorneyStatus") val jorneyStatus:Int = 0,
    @SerializedName("sector") @get:JvmName("sector") var sector: Sectors?= null
): Parcelable{

    // Rebuilds a Usage from a parcel written by writeToParcel. Each read consumes the next value,
    // so the argument order here must match the write order field for field. Booleans arrive as
    // ints, and a value of 1 means true.
    constructor(parcel: Parcel) : this(
        parcel.readInt()!!,
        parcel.readInt()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()!!,
        parcel.readInt()!!,
        parcel.readDouble()!!,
        parcel.run {
            val r = readInt()
            // A 0 marker means longitude was null and no double follows it; a 1 means the double
            // comes next.
            if (r == 0) null else readDouble()
        },
        parcel.readDouble()!!,
        parcel.readString(),
        parcel.readInt() == 1,
        parcel.readString(),
        parcel.readString(),
        parcel.run {
            val r = readInt()
            // isIncreasing takes two ints: the null marker, then the value, where any nonzero int
            // reads as true.
            if (r == 0) null else readInt() != 0
        },
        parcel.readLong()!!,
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        parcel.readString(),
        parcel.readLong()!!,
        parcel.readLong()!!,
        parcel.readInt()!!,
        parcel.run {
            val r = readInt()
            // After a 1 marker the sector's own fields follow at the current parcel position, and
            // Sectors.CREATOR reads them from there.
            if (r == 0) null else Sectors.CREATOR.createFromParcel(this)
        })

    // Writes fields in constructor order. Adding, removing or moving any write shifts every later
    // read in the secondary constructor, so both must change together.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(wapCode)
        parcel.writeInt(timeLeft)
        parcel.writeString(timer_subtitle)
        parcel.writeString(time)
        parcel.writeString(parkingDescription)
        parcel.writeString(parkingType)
        parcel.writeInt(situationFlag)
        parcel.writeInt(ruleTime)
        parcel.writeDouble(price)
        parcel.run {
            if(longitude == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(longitude)
            }
        }
        parcel.writeDouble(latitude)
        parcel.writeString(expiration)
        // Booleans are stored as 1 or 0, and the constructor reads them back with == 1.
        parcel.writeInt(if (enableDisable) 1 else 0)
        parcel.writeString(created)
        parcel.writeString(cardCode)
        parcel.run {
            if(isIncreasing == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isIncreasing) 1 else 0)
            }
        }
        parcel.writeLong(timer)
        parcel.writeInt(if (actived) 1 else 0)
        parcel.writeInt(if (renewal) 1 else 0)
        parcel.writeString(usageToken)
        parcel.writeLong(myTimer)
        parcel.writeLong(expirationTime)
        parcel.writeInt(jorneyStatus)
        parcel.run {
            if(sector == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The sector writes its own fields in place, directly after the 1 marker, for
                // Sectors.CREATOR to read back.
                sector?.writeToParcel(this, flags)
            }
        }
    }

    // 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Compares all 24 fields. The doubles price and latitude use compareTo, so NaN equals NaN and
    // 0.0 differs from -0.0, which matches the bit-based Double.hashCode used in hashCode.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Usage) return false

        if (wapCode != other.wapCode) return false
        if (timeLeft != other.timeLeft) return false
        if (timer_subtitle != other.timer_subtitle) return false
        if (time != other.time) return false
        if (parkingDescription != other.parkingDescription) return false
        if (parkingType != other.parkingType) return false
        if (situationFlag != other.situationFlag) return false
        if (ruleTime != other.ruleTime) return false
        if (price.compareTo(other.price) != 0) return false
        // longitude is a boxed Double?, so it is compared with equals, and two nulls count as
        // equal.
        if ((longitude as Any?) != other.longitude) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (expiration != other.expiration) return false
        if (enableDisable != other.enableDisable) return false
        if (created != other.created) return false
        if (cardCode != other.cardCode) return false
        if (isIncreasing != other.isIncreasing) return false
        if (timer != other.timer) return false
        if (actived != other.actived) return false
        if (renewal != other.renewal) return false
        if (usageToken != other.usageToken) return false
        if (myTimer != other.myTimer) return false
        if (expirationTime != other.expirationTime) return false
        if (jorneyStatus != other.jorneyStatus) return false
        if (sector != other.sector) return false

        return true
    }

    override fun toString(): String {
        return "Usage(wapCode=$wapCode, timeLeft=$timeLeft, timer_subtitle=$timer_subtitle, time=$time, parkingDescription=$parkingDescription, parkingType=$parkingType, situationFlag=$situationFlag, ruleTime=$ruleTime, price=$price, longitude=$longitude, latitude=$latitude, expiration=$expiration, enableDisable=$enableDisable, created=$created, cardCode=$cardCode, isIncreasing=$isIncreasing, timer=$timer, actived=$actived, renewal=$renewal, usageToken=$usageToken, myTimer=$myTimer, expirationTime=$expirationTime, jorneyStatus=$jorneyStatus, sector=$sector)"
    }

    // Folds in each field with the multiply-by-31 pattern, in the same order equals checks them,
    // and a null nullable field adds 0. Example: wapCode 2 and timeLeft 5 give 31*2+5 = 67 after
    // the second step. The Int arithmetic may overflow and wrap, which is harmless for hashing.
    override fun hashCode(): Int {
        var result = wapCode
        result = 31 * result + timeLeft
        result = 31 * result + (timer_subtitle?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (parkingDescription?.hashCode() ?: 0)
        result = 31 * result + (parkingType?.hashCode() ?: 0)
        result = 31 * result + situationFlag
        result = 31 * result + ruleTime
        result = 31 * result + price.hashCode()
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + latitude.hashCode()
        result = 31 * result + (expiration?.hashCode() ?: 0)
        result = 31 * result + enableDisable.hashCode()
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + (cardCode?.hashCode() ?: 0)
        result = 31 * result + (isIncreasing?.hashCode() ?: 0)
        result = 31 * result + timer.hashCode()
        result = 31 * result + actived.hashCode()
        result = 31 * result + renewal.hashCode()
        result = 31 * result + (usageToken?.hashCode() ?: 0)
        result = 31 * result + myTimer.hashCode()
        result = 31 * result + expirationTime.hashCode()
        result = 31 * result + jorneyStatus
        result = 31 * result + (sector?.hashCode() ?: 0)
        return result
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
    // to unparcel a Usage.
    companion object CREATOR : Parcelable.Creator<Usage> {
        override fun createFromParcel(parcel: Parcel): Usage {
            return Usage(parcel)
        }

        /**
         * Returns an array of nulls only, for the caller to fill.
         */
        override fun newArray(size: Int): Array<Usage?> {
            return arrayOfNulls(size)
        }
    }

    // Java-style accessors for the private fields and for the properties whose JVM getters were
    // renamed by @get:JvmName.
    fun isActived() = actived
    fun getCardCode() = cardCode
    fun isEnableDisable() = enableDisable
    fun getJorneyStatus() = jorneyStatus
    fun getParkingDescription() = parkingDescription
    fun getParkingType() = parkingType
    fun isRenewal() = renewal
    fun getSector() = sector
    fun getTimer() = timer
    fun getTimerSubtitle() = timer_subtitle
    fun getUsageToken() = usageToken
    // Returns the nullable Boolean, so Java callers get null rather than false when no value was
    // set.
    fun isIncreasing() = isIncreasing
    fun getLongitude() = longitude
    fun getLatitude() = latitude

    /** The usage's token, under the name the zone map screen sends it by. */
    val id: String?
        get() = usageToken

    /** The timer's subtitle, as the vehicle card reads it. */
    val timerSubtitle: String?
        @JvmName("timerSubtitle") get() = timer_subtitle

    /** The zone purchase screens' names: the parking's card (rate) code, and its rule time as text. */
    val rateCode: String?
        get() = cardCode

    // ruleTime as decimal text, so 120 becomes "120".
    val rateTime: String
        get() = ruleTime.toString()
}
