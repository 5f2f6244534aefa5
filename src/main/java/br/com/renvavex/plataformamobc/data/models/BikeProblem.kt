/*
 * Carries one problem entry, with its description, sequence and Id, as Gson parses it, and is
 * Parcelable so it can travel in an Intent.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BikeProblem(
  @SerializedName("sequence") val sequence: String? = null,
  @SerializedName("description") val description: String? = null,
  @SerializedName("Id") val Id: Int? = null
) : Parcelable
