/*
 * A null config is replaced by a new default Config, so the builder never receives null.
 */
package injection

import app.feature.UiCompat
import config.Config
import screens.ScreenPresenter

/** The station presenter of the tickets list, made as the other station screens make it (UiCompat.createCodecConfig). */
object PresenterInjection {
    fun provideStationPresenter(config: Config?): ScreenPresenter = UiCompat.createCodecConfig(config ?: Config())
}
