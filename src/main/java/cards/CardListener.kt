/*
 * card is nullable, and the result code accompanies it either way.
 */
package cards

import br.com.renvavex.plataformamobc.data.models.CreditCard

/** A screen that the card detail dialog hands the confirmed card and its result code. */
interface CardListener {
    fun onSelectCard(card: CreditCard?, resultCode: Int)
}
