/*
 * Exposes the generated flavor string and one flavor name, FORTALEZA, as an enum constant.
 */
package app.flavor

import br.com.renvavex.plataformamobc.BuildConfig

/** The build's flavor (BuildConfig.FLAVOR), and the flavor names the payment screen compares it with. */
object FlavorHelper {
    @JvmStatic
    fun getCurrentFlavor(): String = BuildConfig.FLAVOR

    enum class OpenChannel {
        FORTALEZA
    }
}
