/*
 * Holds a prompt's visual and audible text; either may be null.
 */
package com.jallelor.sdk.flow2

data class PromptMessage(
    val visual: String?,
    val audible: String?
)
