/*
 * Carries two flags and a non-null Message, each with a default, so an instance built with no
 * arguments has both flags false. As a Parcelable, the two flags are written as ints, 1 for true
 * and 0 for false. The message follows inline in its own layout.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ErrorMessage(
    @SerializedName("isError")
    var isError: Boolean = false,
    @SerializedName("show")
    var show: Boolean = false,
    @SerializedName("message")
    var message: Message = Message()
) : Parcelable {
    /**
     * The message has no presence flag because it can never be null. Message.CREATOR reads it from
     * wherever the two flag ints left off.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        Message.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isError) 1 else 0)
        parcel.writeInt(if (show) 1 else 0)
        // Message writes itself after the flags, so its layout must match what Message.CREATOR
        // reads in the constructor.
        message.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ErrorMessage> {
        override fun createFromParcel(parcel: Parcel): ErrorMessage {
            return ErrorMessage(parcel)
        }

        override fun newArray(size: Int): Array<ErrorMessage?> {
            return arrayOfNulls(size)
        }
    }

    /** The message, under the name the zone purchase screens read. */
    val content: Message
        get() = message
}
