package app.click

/** The shared click listener of ClickDispatcher.kt (class OnClickListener) under the name its importers use. */
typealias ClickDispatcher = OnClickListener
