/*
 * Describes one station as read from JSON by Gson: coordinates, capacity, bike counts by kind, and
 * favourite and colour flags, all Parcelable for passing between screens. Every field is nullable
 * and defaults to null, except numero, which defaults to 0 and is bound to the JSON key number.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parcelize builds the parcel code from constructor properties only, so a field added in the class
 * body would be lost when the object is parcelled.
 */
@kotlinx.parcelize.Parcelize
data class CytaDor(
    @SerializedName("stationStatus")
    val stationStatus: String? = null,
    @SerializedName("stationId")
    val stationId: Int? = null,
    @SerializedName("stationCapacity")
    val stationCapacity: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("distance")
    val distance: String? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("isFavoriteStation")
    val isFavoriteStation: Boolean? = null,
    @SerializedName("childrensStation")
    val childrensStation: Boolean? = null,
    @SerializedName("bikeQuantity")
    val bikeQuantity: Int? = null,
    @SerializedName("number")
    val numero: Int? = 0,
    @SerializedName("bikeMaintenanceQuantity")
    val bikeMaintenanceQuantity: Int? = null,
    @SerializedName("availableSpot")
    val availableSpot: Int? = null,
    @SerializedName("position")
    val position: ArrayList<Position>? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("stationColor")
    val stationColor: StationColor? = null,
    @SerializedName("bikeEletricaQuantity")
    val bikeEletricaQuantity: Int ? = null,
    @SerializedName("bikeClassicQuantity")
    val bikeClassicQuantity: Int ? = null,
): Parcelable {
    // The names the tickets screen reads the position by.
    fun latitude(): Double? = latitude

    /**
     * Returns the same value as the property of the same name, including null when no coordinate
     * was set.
     */
    fun longitude(): Double? = longitude
}
