/*
 * Each call asks the provider again; any scoping belongs to the provider itself.
 */
package injection

import javax.inject.Provider

/** Takes a screen's presenter from the provider the dependency module hands out. */
object InjectionUtils {
    fun <T> provide(provider: Provider<T>): T = provider.get()
}
