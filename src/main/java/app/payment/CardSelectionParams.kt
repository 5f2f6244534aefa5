/*
 * Collects four card-selection values into a HashMap that is filled once, at construction.
 */
package app.payment

/**
 * Builds the form fields for requesting the token of a chosen card (the card dialog's mode 1).
 */
class CardSelectionParams(cardtoken: String?, cpf: String?, appIdentifier: String?, selectedCardPosition: String?) {

    private val params = HashMap<String, String>()

    init {
        // orEmpty turns each null argument into an empty string, so all four keys are always
        // present.
        params["cardtoken"] = cardtoken.orEmpty()
        params["cpf"] = cpf.orEmpty()
        params["appIdentifier"] = appIdentifier.orEmpty()
        params["selectedCardPosition"] = selectedCardPosition.orEmpty()
    }

    /**
     * Returns the live map, so caller changes alter these params.
     */
    fun getParams(): HashMap<String, String> {
        return params
    }
}
