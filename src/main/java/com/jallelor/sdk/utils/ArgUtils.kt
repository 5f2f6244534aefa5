/*
 * Every entry, plain or keyed, ends in LogTags.tagOf, so all of them return the same tag for the
 * same object.
 */
package com.jallelor.sdk.utils

/**
 * The log tag of an object, under the names the SDK's callers use. The entries taking
 * `(args, k1, k2, k3)` are the keyed form: args[0] is the object, the answer its tag.
 */
object ArgUtils {
    @JvmStatic
    fun tagOf(owner: Any): String = LogTags.tagOf(owner)

    @JvmStatic
    fun tag(owner: Any): String = tagOf(owner)

    @JvmStatic
    fun describe(owner: Any): String = tagOf(owner)

    @JvmStatic
    fun methodNameOf(owner: Any): String = tagOf(owner)

    @JvmStatic
    fun tagFor(owner: Any): String = tagOf(owner)

    @JvmStatic
    fun getNames(owner: Any): String = tagOf(owner)

    /**
     * Only args[0] is read, and the three keys never change the result. A null args[0] throws
     * NullPointerException through !!.
     */
    @JvmStatic
    fun dispatch(args: Array<Any?>, k1: Int, k2: Int, k3: Int): Any? = tagOf(args[0]!!)

    @JvmStatic
    fun route(args: Array<Any?>, k1: Int, k2: Int, k3: Int): Any? = dispatch(args, k1, k2, k3)

    @JvmStatic
    fun resolve(args: Array<Any?>, k1: Int, k2: Int, k3: Int): Any? = dispatch(args, k1, k2, k3)

    @JvmStatic
    fun getArg(args: Array<Any?>, k1: Int, k2: Int, k3: Int): Any? = dispatch(args, k1, k2, k3)

    @JvmStatic
    fun call(args: Array<Any?>, k1: Int, k2: Int, k3: Int): Any? = dispatch(args, k1, k2, k3)
}
