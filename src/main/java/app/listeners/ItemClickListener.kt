package app.listeners

/**
 * The report problems dialog and the history screen name listeners.ItemClickListener (written on
 * the bike branch; app.listener.ItemClickListener is the same alias there) under this package.
 */
typealias ItemClickListener<T> = listeners.ItemClickListener<T>
