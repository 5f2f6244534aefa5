package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScreenLanguages(
    @SerializedName("title") var title: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("key") var key: String? = null,
    @SerializedName("label") var label: String? = null
) : Parcelable
{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ScreenLanguages> = object : Parcelable.Creator<ScreenLanguages> {
            override fun createFromParcel(parcel: Parcel): ScreenLanguages = ScreenLanguages(parcel)
            override fun newArray(size: Int): Array<ScreenLanguages?> = arrayOfNulls(size)
        }
    }

    // Reads the strings in the order writeToParcel writes them; readString returns null for a
    // null that was written.
    private constructor(parcel: Parcel) : this(
            title = parcel.readString(),
            name = parcel.readString(),
            description = parcel.readString(),
            key = parcel.readString(),
            label = parcel.readString()
    )

    override fun describeContents(): Int = 0

    // Field order here defines the parcel layout and must stay in step with the reading
    // constructor.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(key)
        dest.writeString(label)
    }

    /**
     * The entry's text under the name some screens read: [description] (the dialogs show it as
     * their message, the single-sale button opens it as url).
     */
    val text: String?
        get() = description
    /** The screen this text belongs to, as the purchase screens name the key. */
    val screenName: String? get() = name

    /** The same name, as the irregularity history screen reads it. */
    val enumName: String? get() = name
    /** The same key under the problem screens' name. */
    val screen: String? get() = name
}
