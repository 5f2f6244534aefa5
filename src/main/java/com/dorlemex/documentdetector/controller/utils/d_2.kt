package com.dorlemex.documentdetector.controller.utils

/**
 * Capture status of the document being framed; FeedbackState picks its icon by the ordinal
 * (document, check, warning), so the order of the constants matters.
 */
enum class d_2 {
    NORMAL,
    CHECK,
    WARNING
}
