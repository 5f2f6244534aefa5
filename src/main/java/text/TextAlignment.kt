package text

/** Text alignment as a theme attribute stores it: START 0, CENTER 1, END 2. */
enum class TextAlignment { START, CENTER, END }
