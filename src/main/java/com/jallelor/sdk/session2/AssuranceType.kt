/*
 * Declaration order fixes the ordinals: GENUINE_PRESENCE_ASSURANCE is 0, LIVENESS is 1.
 */
package com.jallelor.sdk.session2

/**
 * The kinds of assurance a capture session asks for.
 */
enum class AssuranceType {
    GENUINE_PRESENCE_ASSURANCE,
    LIVENESS
}
