/*
 * Carries a project's name and numeric id, filled by Gson, and passes them between Android
 * components as a Parcelable; the Parcel constructor reads the name and then a flagged id, in the
 * order writeToParcel writes them.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Project(
    @SerializedName("name") val name: String? = null,
    @SerializedName("projectId") val projectId: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // A presence flag (0 = null, 1 = present) precedes the value.
        if (projectId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(projectId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /** The project's id as the code the problem report sends. */
    val code: String?
        get() = projectId?.toString()

    /**
     * Android rebuilds instances through this CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Project> {
        override fun createFromParcel(parcel: Parcel): Project {
            return Project(parcel)
        }

        override fun newArray(size: Int): Array<Project?> {
            return arrayOfNulls(size)
        }
    }
}
