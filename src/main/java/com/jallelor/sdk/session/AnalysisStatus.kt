/*
 * Declaration order fixes the ordinals, from NO_FACE 0 to END_FACE_PATH 5.
 */
package com.jallelor.sdk.session

/**
 * What the face analysis found in the latest frame.
 */
enum class AnalysisStatus {
    NO_FACE,
    TOO_FAR,
    TOO_CLOSE,
    TOO_BRIGHT,
    READY,
    END_FACE_PATH
}
