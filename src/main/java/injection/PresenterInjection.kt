package injection

import app.feature.UiCompat
import app.presenter.MultiPresenter
import config.Config

/** The station presenter of the tickets list, made as the other station screens make it (UiCompat.createCodecConfig). */
object PresenterInjection {
    fun provideStationPresenter(config: Config?): MultiPresenter = UiCompat.createCodecConfig(config ?: Config())
}
