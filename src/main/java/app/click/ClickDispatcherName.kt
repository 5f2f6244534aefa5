package app.click

/** ClickDispatcher.kt's shared click listener under the name VehiclePagerAdapter imports (OnClickListener). */
typealias OnClickListener = ClickDispatcher
