/*
 * Tags come from the runtime class, so a subclass instance gets the subclass's simple name.
 */
package com.jallelor.sdk.utils

/**
 * Log tags of the SDK's classes.
 */
object LogTags {
    @JvmStatic
    fun tagOf(owner: Any): String = owner.javaClass.simpleName
}
