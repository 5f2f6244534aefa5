/*
 * Holds an optional list of value tags and an optional integer id, read from JSON fields and
 * written to an Android Parcel. The list is written before the id, so a reader must read them in
 * that same order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.bike.ParcelCreator
import app.bike.ValueTag
import com.google.gson.annotations.SerializedName
import app.util.ParcelHelper

data class ValueTags(
    @SerializedName("ValueTag")
    val ValueTag: ArrayList<ValueTag>? = null,
    @SerializedName("Id")
    val Id: Int? = 0
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a marker: 0 for null, 1 for present
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val list = ValueTag
        if (list == null) {
            dest.writeInt(0)
        } else {
            // Each element writes its own fields straight after the list header.
            val iterator = ParcelHelper.writeListHeader(dest, 1, list)
            while (iterator.hasNext()) {
                (iterator.next() as ValueTag).writeToParcel(dest, flags)
            }
        }
        val id = Id
        // Id defaults to 0, so a constructed instance reaches this branch only when null is passed
        // explicitly.
        if (id == null) {
            dest.writeInt(0)
        } else {
            ParcelHelper.writeInteger(dest, 1, id.toInt())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueTags> = ParcelCreator(23)
    }
}
