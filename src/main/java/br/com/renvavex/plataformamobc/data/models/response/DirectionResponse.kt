package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

/**
 * The polyline string is stored undecoded; null when absent.
 */
class DirectionResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("directionResponse")
    var response: DirectionResponse? = DirectionResponse()

    data class DirectionResponse(
        @SerializedName("polyline")
        var polyline: String? = null
    ): RootResponse()

    /** The route part of the answer under the name the direction observer reads. */
    val direction: DirectionResponse?
        get() = response
}
