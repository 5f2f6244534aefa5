/*
 * Each call forwards directly to android.util.Log, android.os.Trace or java.net.URI. @JvmStatic
 * lets Java callers write LogUtil.info(...) without going through the object instance.
 * beginSection and endSection must be paired on the same thread, because Trace closes the most
 * recently opened section.
 */
package bluetooth

import android.os.Trace
import android.util.Log
import java.net.URI

/**
 * The player helpers that callers reach under one name: logging with a tag, argument checks,
 * trace sections and resolving a reference against a base URI.
 */
object LogUtil {
    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun warnWithError(tag: String, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }

    @JvmStatic
    fun logError(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }

    /** Throws IllegalArgumentException when the condition is false. */
    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    /** Throws IllegalStateException when the condition is false. */
    @JvmStatic
    fun checkState(condition: Boolean) {
        if (!condition) throw IllegalStateException()
    }

    @JvmStatic
    fun beginSection(name: String) {
        Trace.beginSection(name)
    }

    @JvmStatic
    fun endSection() {
        Trace.endSection()
    }

    /** Resolves [reference] against [baseUri] (RFC 3986); an empty base leaves the reference as is. */
    @JvmStatic
    fun resolve(baseUri: String?, reference: String?): String {
        val ref = reference ?: ""
        // A null base returns the reference unchanged, just as an empty base does, and a null
        // reference becomes the empty string.
        if (baseUri.isNullOrEmpty()) return ref
        return URI(baseUri).resolve(URI(ref)).toString()
    }
}
