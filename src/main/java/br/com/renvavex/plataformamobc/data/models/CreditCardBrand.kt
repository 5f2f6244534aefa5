package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

/**
 * Model Gson fills from the server's JSON; it holds only what the code in the build uses so far
 * (the brand list rows show its image).
 */
class CreditCardBrand(
    @SerializedName("imageUrl") val imageUrl: String? = null
)
