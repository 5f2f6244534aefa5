/*
 * Implemented by the card choice screen; its card list calls these on a tap and on a removal
 * request.
 */
package listeners

import br.com.renvavex.plataformamobc.data.models.CreditCard

/** The card choice screen (TurnCardActivity): a card was chosen, or its removal asked for. */
interface CardListener {
    fun onCardSelected(creditCard: CreditCard)

    fun showRemoveCardDialog(creditCard: CreditCard)
}
