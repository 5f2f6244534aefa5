/*
 * Wraps a user reply: "userResponse" fills the nested payload holding the user, which starts as a
 * fresh User() before any reply is read, and "erro" carries an error text.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class UserResponse {

    @SerializedName("userResponse")
    var response: UserResponse? = UserResponse()

    data class UserResponse(
        @SerializedName("user") var user: User? = User()
    ): RootResponse()

    @SerializedName("erro")
    var erro: String? = null
        private set
}
