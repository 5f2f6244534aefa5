package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * rate, problems and kml are var, so they can be reassigned after parsing. The JSON key
 * "enterprise" is singular but maps to the enterprises list.
 */
@Parcelize
data class BikeProject(
  @SerializedName("rate") var rate: ArrayList<Rate>? = null,
  @SerializedName("problems") var problems: List<Problem>? = null,
  @SerializedName("kml") var kml: Kml? = null,
  @SerializedName("enterprise") val enterprises: List<Enterprise>? = null,
  @SerializedName("projects") val projects: List<Project>? = null
) : Parcelable {
  /** The project's rates, as the pass purchase screen asks for them. */
  fun getData(): ArrayList<Rate>? = rate

    /** The problems to report, as the problem report dialog lists them (empty when none). */
    val listOs: List<Problem> get() = problems.orEmpty()
}
