/*
 * Exposes the application instance as a Context. It returns null instead of throwing while that
 * instance has not yet been assigned.
 */
package appcontext

import android.content.Context

import br.com.renvavex.plataformamobc.PlataformaMobcApplication

/**
 * Hands out the application's context to code that has none of its own (the splash screen's
 * token lookup, the messaging service). It is null until PlataformaMobcApplication.onCreate has
 * run, i.e. when the manifest does not name the Application class; callers then fail with their
 * "Configure a classe de Application" message.
 */
object PresenterFactory {
    @JvmStatic
    fun getAppContext(): Context? = try {
        // Reading the instance before it is set throws UninitializedPropertyAccessException, which
        // the catch below turns into a null result.
        PlataformaMobcApplication.instance
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
}
