package app.buttons

/** What a bike card's button asks for (BikeView passes it to ButtonCallback.onButtonClick). */
object ActionCodes {
    const val VIEW_TICKET_SUBSCRIPTION = 1
    const val REMOVE_SUBSCRIPTION_BIKE = 2
    const val VIEW_VEHICLE = 3
}
