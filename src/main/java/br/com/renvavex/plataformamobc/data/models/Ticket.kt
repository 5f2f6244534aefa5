/*
 * Holds one ticket as Gson reads it from the server's JSON, and passes it between Android
 * components as a Parcelable. writeToParcel writes the constructor fields in a fixed order, with
 * numbers and booleans behind a 0 or 1 presence flag. It nests the ticket's Status by calling that
 * class's own writeToParcel, so the reader must take Status's fields at that point in the stream.
 * Accessor functions give the tickets screen its own names for the fields.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelCreator
import app.util.ParcelHelper

data class Ticket(
    @SerializedName("additionalFee") val additionalFee: Boolean? = null,
    @SerializedName("messageBeforeUse") val messageBeforeUse: String? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("expires") val expires: String? = null,
    @SerializedName("popupTitle") val popupTitle: String? = null,
    @SerializedName("popupDescription") val popupDescription: String? = null,
    @SerializedName("ticketId") val ticketId: Long? = null,
    @SerializedName("ticketType") val ticketType: String? = null,
    @SerializedName("ticketTypeCode") val ticketTypeCode: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("ticketToken") val ticketToken: String? = null,
    @SerializedName("renewType") val renewType: String? = null,
    @SerializedName("tripActive") val tripActive: Boolean? = null,
    @SerializedName("childrenTicket") val childrenTicket: Boolean? = null,
    @SerializedName("status") val status: Status? = null,
    @SerializedName("expiresDate") val expiresDate: String? = null
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes is the format the creator reads back, so inserting or dropping a field
     * anywhere shifts everything after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (additionalFee == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeFlagAndBoolean(dest, 1, additionalFee)
        }
        dest.writeString(messageBeforeUse)
        dest.writeString(created)
        dest.writeString(expires)
        dest.writeString(popupTitle)
        dest.writeString(popupDescription)
        if (ticketId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(ticketId)
        }
        dest.writeString(ticketType)
        dest.writeString(ticketTypeCode)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(subtitle)
        dest.writeString(ticketToken)
        dest.writeString(renewType)
        if (tripActive == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeFlagAndBoolean(dest, 1, tripActive)
        }
        if (childrenTicket == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeFlagAndBoolean(dest, 1, childrenTicket)
        }
        // A null status is a single 0. Otherwise the 1 flag is followed inline by all of Status's
        // own flagged fields, with the same flags passed on.
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            status.writeToParcel(dest, flags)
        }
        // expiresDate is the last value written. The body properties used, action and reactivate
        // sit outside the constructor, so they also take no part in equals, hashCode or copy.
        dest.writeString(expiresDate)
    }

    // The names the tickets screen reads the ticket by.
    fun id(): Long? = ticketId

    /**
     * The ticket's title is what the screen shows as its name.
     */
    fun name(): String? = title

    fun description(): String? = description

    fun status(): Status? = status

    /** The automatic renewal setting ("ON", "OFF", "NOT_APPLICABLE"). */
    fun automatic(): String? = renewType

    /**
     * Returns additionalFee as is, so a null means no value came, not false.
     */
    fun hasWarning(): Boolean? = additionalFee

    fun warningMessage(): String? = messageBeforeUse

    /**
     * Prefers expiresDate and falls back to expires only when expiresDate is null. For example,
     * expiresDate null and expires "X" gives "X", while an empty expiresDate is returned as it is.
     */
    fun validity(): String? = expiresDate ?: expires

    /** An active trip's ticket is shown highlighted. */
    fun highlighted(): Boolean? = tripActive

    companion object {
        // Shared creator; the number selects which model it builds
        @JvmField
        val CREATOR: Parcelable.Creator<Ticket> = ParcelCreator(16)
    }

    /** Whether the ticket was used already (the bike map shows only unused ones); not parcelled. */
    @SerializedName("used")
    val used: Boolean? = null

    /** The ticket's action that a bike card button passes on (BikeView); not parcelled. */
    @SerializedName("action")
    val action: String? = null

    /** When a paused subscription comes back (the paused bike card shows it); not parcelled. */
    @SerializedName("reactivate")
    val reactivate: String? = null
}
