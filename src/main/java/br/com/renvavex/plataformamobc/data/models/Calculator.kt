package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

/**
 * Model Gson fills from the server's JSON (the info answer's "calculator", stored as
 * PREF_KEY_CALCULATOR); it holds only what the code in the build uses so far: the operator's
 * credit values that the buy-credits screen lists.
 */
class Calculator(
    @SerializedName("valueTags") val valueTags: ValueTags? = null
)
