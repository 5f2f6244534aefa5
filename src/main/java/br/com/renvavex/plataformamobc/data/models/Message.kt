package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelableFactory
import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("userTitle")
    var userTitle: String? = "",
    @SerializedName("userMessage")
    var userMessage: String? = "",
    @SerializedName("moreInfo")
    var moreInfo: String? = "",
    @SerializedName("errorCode")
    var errorCode: Int? = 200,
    @SerializedName("developerMessage")
    var developerMessage: String? = "",
    @SerializedName("action")
    var action: Boolean? = false,
    @SerializedName("actionRedirect")
    var actionRedirect: String? = "",
    @SerializedName("url")
    var url: String? = "",
    @SerializedName("callbackToken")
    var callbackToken: String? = ""
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order is the wire format: three strings, errorCode, developerMessage, action, then
        // three strings.
        dest.writeString(userTitle)
        dest.writeString(userMessage)
        dest.writeString(moreInfo)
        // Nullable boxed values are written as a presence flag followed by the value
        val errorCode = this.errorCode
        if (errorCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // With a 200 default, a present code is written as flag 1 followed by the int.
            dest.writeInt(errorCode)
        }
        dest.writeString(developerMessage)
        val action = this.action
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The boolean goes out as an int, 1 for true and 0 for false, after its own presence
            // flag.
            dest.writeInt(if (action) 1 else 0)
        }
        dest.writeString(actionRedirect)
        dest.writeString(url)
        dest.writeString(callbackToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    /** [errorCode] under the name the vehicle observers read it by. */
    val code: Int?
        get() = errorCode

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = ParcelableFactory(10)
    }

    /** The title and text shown in error dialogs, under the names the dialogs read ("" when absent). */
    @set:JvmName("assignTitle")
    var title: String
        get() = userTitle ?: ""
        set(value) {
            userTitle = value
        }

    var description: String
        get() = userMessage ?: ""
        set(value) {
            userMessage = value
        }

    /** The same under the names the map screens and their observers read: the text, whether it blocks. */
    val text: String
        get() = description

    val blocking: Boolean?
        get() = action

    /** The text, under the name the purchase screens write it by. */
    var message: String
        get() = userMessage ?: ""
        set(value) {
            userMessage = value
        }

    fun setText(text: String?) {
        userMessage = text
    }

    fun setTitle(text: String?) {
        userTitle = text
    }
}
