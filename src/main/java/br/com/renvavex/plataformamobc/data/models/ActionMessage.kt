/*
 * Holds a Gson-mapped dialog message with error, visibility and cancel-button flags, and flattens
 * it into a Parcel field by field, placing the nested Message's own parcel output between the
 * flags; CREATOR comes from ParcelCreator.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelCreator
import com.google.gson.annotations.SerializedName

data class ActionMessage(
    @SerializedName("isError")
    var isError: Boolean = true,
    @SerializedName("show")
    var show: Boolean = true,
    @SerializedName("message")
    var message: Message = Message(),
    @SerializedName("hasCancelButton")
    var hasCancelButton: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each Boolean is written as an int, true as 1 and false as 0, so a reader must take these
        // slots as ints in this same order.
        dest.writeInt(if (isError) 1 else 0)
        dest.writeInt(if (show) 1 else 0)
        message.writeToParcel(dest, flags)
        dest.writeInt(if (hasCancelButton) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionMessage> = ParcelCreator(19)
    }
}
