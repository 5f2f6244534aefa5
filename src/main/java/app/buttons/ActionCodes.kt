/*
 * Names the action code 2 so card buttons and their callback can share it as a constant.
 */
package app.buttons

/** What a bike card's button asks for (BikeView passes it to ButtonCallback.onButtonClick). */
object ActionCodes {
    const val REMOVE_SUBSCRIPTION_BIKE = 2
}
