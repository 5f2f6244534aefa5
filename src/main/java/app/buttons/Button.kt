package app.buttons

/** A card button as the bike cards hand it to ButtonCallback.onButtonClick: its action code and title. */
data class Button(val code: Int = 0, val title: String? = null)
