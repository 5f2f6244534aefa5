/*
 * A constructor lookup that may return null, and whose reflective failures Java callers must catch
 * or declare because of @Throws.
 */
package loading

import java.lang.reflect.Constructor

/** Finds the constructor of an optional extractor, or null when it isn't available. */
interface ConstructorSupplier {
    @Throws(ReflectiveOperationException::class)
    fun findExtractorConstructor(): Constructor<*>?
}
