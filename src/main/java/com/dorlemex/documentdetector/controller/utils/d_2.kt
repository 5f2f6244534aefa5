/*
 * A fixed set of three statuses with no fields or behaviour; the ordinal is the only data a
 * constant carries.
 */
package com.dorlemex.documentdetector.controller.utils

/**
 * Capture status of the document being framed (the status line's normal, success or error look);
 * FeedbackState picks its icon by the ordinal (document, check, warning), so the order of the
 * constants matters.
 */
enum class d_2 {
    NORMAL,
    SUCCESS,
    ERROR
}
