package model.enums

/**
 * The event kinds; the JSON carries the constant's name in lower case.
 * The constants are not in the tree: none of the code here names one.
 */
enum class CafEventType
