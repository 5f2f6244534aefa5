/*
 * Forwards a click on an inbox message row to the adapter's onClickAdapter: kind 0 reports a
 * message click, and every other kind reports a remove click, both passing the holder's item view
 * and the message.
 */
package app.adapter

import android.view.View
import br.com.renvavex.plataformamobc.data.models.InboxMessage

class InboxMessageClickListener(
    val adapter: MultiViewTypeAdapter,
    val holder: InboxMessageViewHolder,
    val inboxMessage: InboxMessage,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                adapter.onClickAdapter.onMessageClick(holder.itemView, inboxMessage)
            }
            else -> {
                adapter.onClickAdapter.onRemoveClick(holder.itemView, inboxMessage)
            }
        }
    }
}
