package app.listener

/** The option list and the usage history name listeners.ItemClickListener under this package. */
typealias ItemClickListener<T> = listeners.ItemClickListener<T>
