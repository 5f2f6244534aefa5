/*
 * Holds the map styling for a set of Sectors: colors, style, zoom and line width, together with
 * the Sectors list itself. Gson fills it from JSON, and it travels between Android components as a
 * Parcelable. Nullable numbers and the list each carry a presence flag, and the private
 * constructor must read every field in the order that writeToParcel writes it.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Sector(
        @SerializedName("inicialColor") val inicialColor: String? = "",
        @SerializedName("colorSelected") val colorSelected: String? = null,
        @SerializedName("style") val style: String? = null,
        @SerializedName("colorUnselected") val colorUnselected: String? = null,
        @SerializedName("mapZoom") val mapZoom: Float? = null,
        @SerializedName("width") val width: Float? = null,
        @SerializedName("sectors") var sectors: ArrayList<Sectors>? = ArrayList()

) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Sector> = object : Parcelable.Creator<Sector> {
            override fun createFromParcel(parcel: Parcel): Sector = Sector(parcel)
            override fun newArray(size: Int): Array<Sector?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
            inicialColor = parcel.readString(),
            colorSelected = parcel.readString(),
            style = parcel.readString(),
            colorUnselected = parcel.readString(),
            mapZoom = if (parcel.readInt() == 0) null
            else parcel.readFloat(),
            width = if (parcel.readInt() == 0) null
            else parcel.readFloat(),
            sectors = if (parcel.readInt() == 0) null
            else {
                val size = parcel.readInt()
                val list = ArrayList<Sectors>(size)
                repeat(size) {
                    // Each item is read with readParcelable using the Sectors class loader. This
                    // pairs with writeParcelable in writeToParcel, which writes the class name
                    // before each item's data.
                    list.add(parcel.readParcelable<Sectors>(Sectors::class.java.classLoader) as Sectors)
                }
                list
            }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inicialColor)
        dest.writeString(colorSelected)
        dest.writeString(style)
        dest.writeString(colorUnselected)
        // mapZoom and width each go as a flag and then a float. For example, a mapZoom of 15.5
        // writes 1 then 15.5, while null writes only 0 and is read back as null.
        if (mapZoom == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(mapZoom)
        }
        if (width == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeFloat(width)
        }
        // Copies the var property into a local so the null check smart-casts; Kotlin can't
        // smart-cast a mutable property. An empty list writes 1 then 0, which is different from
        // null's single 0.
        val sectors = this.sectors
        if (sectors == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(sectors.size)
            for (item in sectors) {
                dest.writeParcelable(item, flags)
            }
        }
    }

    /* The map purchase screen's names for the style fields. */
    val zoom: Float? get() = mapZoom
    val lineWidth: Float? get() = width
    val selectedColor: String? get() = colorSelected
    val unselectedColor: String? get() = colorUnselected
    /**
     * polylineColor returns inicialColor, the only style field whose default is an empty string
     * rather than null.
     */
    val polylineColor: String? get() = inicialColor
    val mapStyle: String? get() = style
}
