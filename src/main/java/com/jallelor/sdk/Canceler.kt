/*
 * Two constants naming which side stopped a capture; JalleLorState.Canceled carries one of them.
 */
package com.jallelor.sdk

/**
 * Who canceled a capture: the integrating app or the user.
 */
enum class Canceler {
    APP,
    USER
}
