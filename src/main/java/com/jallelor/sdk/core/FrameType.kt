/*
 * Two frame kinds, with no fields or behaviour of their own.
 */
package com.jallelor.sdk.core

/**
 * The kind of an encoded video frame: a frame of the authentication video or a supplementary one.
 */
enum class FrameType {
    AUTHENTICATION,
    SUPPLEMENTARY
}
