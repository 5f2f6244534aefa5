/*
 * Holds process-wide mutable statics that any component or thread can read and overwrite, plus two
 * static helpers: one strips a mask from typed text, the other returns a fresh presenter.
 */
package com.dorlemex.documentdetector.controller.utils

import masks.MaskUtils

/**
 * Shared statics of the app: the last push message's title (d), text (c) and image URL (e),
 * which the messaging service sets and the notification builders read, and the unmasking of a
 * typed contact (e0).
 */
object a_2 {
    @JvmField var c: String? = null
    @JvmField var d: String? = null
    @JvmField var e: String? = null

    /** [text] without its mask's literals (a CPF or phone number as digits). */
    @JvmStatic
    fun e0(text: String): String = MaskUtils.unmask(text)
    /**
     * The purchase and irregularity screens' general payment presenter (presenters.DetectorSession,
     * as b_2.C gives the debit one); the module field is only checked for null.
     */
    @JvmStatic
    fun Z(module: Any?): presenters.DetectorSession {
        // A null module throws instead of returning; any non-null value of any type passes, and
        // each call builds a new presenter rather than handing out a shared one.
        module ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return presenters.DetectorSession()
    }
}
