package app.listener

/**
 * The home menu's option list listener (HomeFragment gets the clicked Option): the list adapters'
 * item events, listeners.ItemClickListener, under the name HomeFragment uses.
 */
typealias HistoryView<T> = listeners.ItemClickListener<T>
