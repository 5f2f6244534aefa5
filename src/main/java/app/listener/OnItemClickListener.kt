package app.listener

/**
 * A list row was clicked (usage history and option rows, RowClickListener kinds 0 and 2): the list
 * adapters' item events, listeners.ItemClickListener, under the name RowClickListener uses.
 */
typealias OnItemClickListener = listeners.ItemClickListener<Any>
