package utils

/** The purchase and selfie screens name the app's extra keys and request codes (app.config.RequestCodes) under this package. */
typealias ActivityExtras = app.config.RequestCodes
