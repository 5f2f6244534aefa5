package dialogs

/** Which button of a dialog was pressed. */
enum class DialogAction { POSITIVE, NEUTRAL, NEGATIVE }
