/*
 * Applies a screen brightness by copying the window's layout attributes, changing one field and
 * assigning them back.
 */
package com.jallelor.sdk.utils

import android.view.Window

/**
 * Window helpers reached through a dispatch table. The one step the callers use (keys summing to 1)
 * sets the window's screen brightness: args[0] is the Window, args[1] the brightness.
 */
object WindowUtils {
    @JvmStatic
    fun dispatch(args: Array<Any?>, key: Int, salt: Int, extra: Int): Any? {
        when (key + salt) {
            1 -> {
                val window = args[0] as Window
                val attributes = window.attributes
                attributes.screenBrightness = args[1] as Float
                // Assigning the attributes back is what makes the window apply the change; editing
                // the copied object alone does not.
                window.attributes = attributes
            }
            else -> throw IllegalArgumentException("unknown step")
        }
        return null
    }
}
