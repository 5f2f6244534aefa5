package br.com.renvavex.plataformamobc.data.models

/**
 * One message of the chatbot list: [isLeft] is true for the bot's answers, which show on the
 * left with the avatar, and false for what the user typed.
 */
data class Chat(
    val time: String,
    val message: String,
    val kind: Int,
    val isLeft: Boolean,
    val status: Int
)
