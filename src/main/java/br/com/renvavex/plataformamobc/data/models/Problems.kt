/*
 * Holds two nullable lists of BikeProblem, which Gson fills from the "bikeProblems" and
 * "stationProblems" keys, and passes them between Android components as a Parcelable.
 * writeToParcel writes the bike list and then the station list through writeProblemList. The
 * Parcel constructor reads them back in that same order through readProblemList, so both sides
 * must keep the order. Each list goes out as a flag, a size and then each item's own parcel form.
 */
package br.com.renvavex.plataformamobc.data.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Problems(
    @SerializedName("bikeProblems") private var bikeProblem: MutableList<BikeProblem>? = null,
    @SerializedName("stationProblems") private var stationProblems: MutableList<BikeProblem>? = null
) : Parcelable {
    /**
     * The reads follow the order of writeToParcel; if the two were swapped, station problems would
     * land in the bike field.
     */
    constructor(parcel: Parcel) : this(
        readProblemList(parcel),
        readProblemList(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeProblemList(parcel, bikeProblem, flags)
        writeProblemList(parcel, stationProblems, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the name CREATOR; the list helpers live here so that
     * the constructor and writeToParcel share them.
     */
    companion object CREATOR : Parcelable.Creator<Problems> {
        override fun createFromParcel(parcel: Parcel): Problems {
            return Problems(parcel)
        }

        override fun newArray(size: Int): Array<Problems?> {
            return arrayOfNulls(size)
        }

        // A presence flag (0 = null, 1 = present) precedes the size and the items.
        private fun writeProblemList(parcel: Parcel, problems: List<BikeProblem>?, flags: Int) {
            if (problems == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(problems.size)
                for (problem in problems) {
                    // Items are written back to back with no length of their own, so reading must
                    // use up exactly what each item wrote.
                    problem.writeToParcel(parcel, flags)
                }
            }
        }

        private fun readProblemList(parcel: Parcel): MutableList<BikeProblem>? {
            // A null list reads back as null, while an empty list (written as 1, 0) reads back as
            // an empty ArrayList.
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val problems = ArrayList<BikeProblem>(size)
            repeat(size) {
                // parcelableCreator returns BikeProblem's Parcelable.Creator, which reads one item
                // from where the parcel now stands.
                problems.add(parcelableCreator<BikeProblem>().createFromParcel(parcel))
            }
            return problems
        }
    }
}
