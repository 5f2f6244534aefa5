package utils

/** The sign-up screen's flavor enum; the screen only asks for its values, so it names none. */
enum class Flavor
