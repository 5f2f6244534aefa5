package support

/** The type of the app's shared helper classes (UiCompat); it declares no members of its own. */
interface UiSupport
