/*
 * Card rows report taps through these callbacks. By default a card tap falls through to an empty
 * onCardRemoved, so only an implementer that overrides one of the two reacts. A remove tap goes by
 * default to showRemoveCardDialog, which every implementer must supply.
 */
package app.adapter

import br.com.renvavex.plataformamobc.data.models.CreditCard

/**
 * A screen listing cards through CreditCardAdapter (the wallet's cards page, the card choice
 * screen): CreditCardClickListener reports a tapped card and a tapped remove button.
 */
interface CreditCardActionListener {
    /** A card was tapped; the wallet page answers through onCardRemoved, which does nothing there. */
    fun onCardClick(creditCard: CreditCard) = onCardRemoved(creditCard)

    fun onCardRemoved(creditCard: CreditCard) {}

    /** A card's remove button was tapped: the screen asks to confirm. */
    fun onRemoveCardClick(creditCard: CreditCard) = showRemoveCardDialog(creditCard)

    fun showRemoveCardDialog(creditCard: CreditCard)
}
