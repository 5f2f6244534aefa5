/*
 * Forwards a click on a credit card row to the owning adapter's onClickOpenDialog with the card
 * bound at construction: kind 0 calls onCardClick and every other kind calls onRemoveCardClick.
 */
package app.adapter

import android.view.View

import br.com.renvavex.plataformamobc.data.models.CreditCard

class CreditCardClickListener : View.OnClickListener {
    val kind: Int
    val owner: CreditCardAdapter
    val creditCard: CreditCard

    constructor(adapter: CreditCardAdapter, creditCard: CreditCard, kind: Int) {
        this.kind = kind
        owner = adapter
        this.creditCard = creditCard
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                owner.onClickOpenDialog.onCardClick(creditCard)
            }
            else -> {
                owner.onClickOpenDialog.onRemoveCardClick(creditCard)
            }
        }
    }
}
