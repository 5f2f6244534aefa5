/*
 * Map-backed request: each property reads and writes payload under its own name, and init sets all
 * four. payload therefore holds userToken, globalId, cardToken and irregularityToken; for example,
 * cpf "1" lands under userToken, and cardId lands under cardToken. Reading a property whose key
 * was removed throws NoSuchElementException.
 */
package debit

/**
 * Pays a debit (an irregularity, a rate or an open charge) with a saved card: the user, the
 * user's globalId, the card's token and the token of what is paid. The fields go into [payload]
 * under their own names, which the presenter posts with the operation code.
 */
class DebitPaymentRequest(cpf: String, globalId: String, cardId: String, irregularityToken: String) {

    @JvmField
    val payload: MutableMap<String, Any?> = hashMapOf()

    var userToken: String by payload
    var globalId: String by payload
    var cardToken: String by payload
    var irregularityToken: String by payload

    init {
        this.userToken = cpf
        this.globalId = globalId
        this.cardToken = cardId
        this.irregularityToken = irregularityToken
    }
}
