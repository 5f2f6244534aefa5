package model.enums

/**
 * The events the analytics client reports; [value] is the name written into the event JSON.
 * The constants are not in the tree: none of the code here names one.
 */
enum class CafEvent(val value: String)
