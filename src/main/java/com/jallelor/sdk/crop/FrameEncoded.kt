/*
 * Wraps one EncodedFrame; equality and hashing follow that single property.
 */
package com.jallelor.sdk.crop

data class FrameEncoded(val encodedFrame: EncodedFrame)
