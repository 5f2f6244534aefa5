package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far
 * (a card billet's id, and the number the purchase list shows).
 */
class WelroFen(
    @SerializedName("id") val id: String? = null,
    @SerializedName("number") var number: String? = null
)
