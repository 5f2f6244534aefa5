/*
 * Uses reflection, once when the object is initialised, to find Throwable's public addSuppressed
 * method that takes a single Throwable, and keeps it or null if there is no such method.
 */
package app.reflect

import java.lang.reflect.Method

/**
 * Locates the [java.lang.Throwable.addSuppressed] method.
 */
private object SuppressedMethodFinder  {
    val addSuppressedMethod: Method?
    init {
        var m: Method? = null
        val throwableClass = Throwable::class.java
        val methods = throwableClass.methods
        for (method in methods) {
            if (method.name == "addSuppressed") {
                val parameters = method.parameterTypes
                // The parameter check selects only the single-Throwable overload, whatever other
                // methods share the name.
                if (parameters.size == 1 && parameters[0] == Throwable::class.java) {
                    m = method
                    break
                }
            }
        }
        // Stays null when no match is found, so callers have to check before invoking it.
        addSuppressedMethod = m

        // Also scans for getSuppressed; the result is not kept.
        for (method in methods) {
            if (method.name == "getSuppressed") {
                break
            }
        }
    }
}
