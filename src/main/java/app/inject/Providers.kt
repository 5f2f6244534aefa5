/*
 * One generic call that returns whatever the given provider's get() yields.
 */
package app.inject

import javax.inject.Provider

/** Takes a screen's presenter from the provider the dependency module hands out. */
object Providers {
    fun <T> provide(provider: Provider<T>): T = provider.get()
}
