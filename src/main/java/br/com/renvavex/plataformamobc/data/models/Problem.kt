/*
 * Describes a problem by its id, its title and a list of Item entries. writeToParcel writes the
 * id, then the title, then the item count followed by each item, so a reader must take the count
 * first to know how many items follow.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelableFactory
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Problem(
    @field:SerializedName("id")
    val id: Int = 0,

    @field:SerializedName("title")
    val title: String = "",

    @field:SerializedName("items")
    val items: List<Item> = ArrayList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        // For an empty list, the count is 0 and nothing is written after it.
        dest.writeInt(items.size)
        // writeParcelable also records each item's class name before its contents.
        items.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableFactory<Problem>(28)
    }
}
