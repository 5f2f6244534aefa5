/*
 * Gson model of a chat bot answer: an "erro" string, and under "chatBotResponse" a nested object
 * whose "response" field is the reply text.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class ChatBotResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("chatBotResponse")
    var response: ChatBotResponse? = ChatBotResponse()

    data class ChatBotResponse(
        @SerializedName("response")
        var response: String? = null
    ): RootResponse()
}
