/*
 * Gson model with no parcelling. toString gives an empty string when name is missing, so a spinner
 * shows a blank entry instead of "null".
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

/** A gender the sign-up and profile screens offer: its code (sent) and its name (shown). */
class Gender(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null
) {
    /** The name, as the spinners show it. */
    override fun toString(): String = name ?: ""

    /** The id and the name under the names the profile screen's spinner compares. */
    val code: String?
        get() = id

    /**
     * Returns name unchanged, so it is null whenever name is.
     */
    val description: String?
        get() = name
}
