/*
 * Carries the context and the emulator flag to whoever builds the app's dependencies, while the
 * companion offers one boolean check per build flavor.
 */
package config

import android.content.Context

import br.com.renvavex.plataformamobc.BuildConfig

/**
 * The app's settings that the dependency module is built from: the context the preferences and
 * services are made with, and whether the app runs on an emulator. The companion answers which
 * city the build is for (BuildConfig.FLAVOR, the build's flavor setting).
 */
class AppConfig(val context: Context?, val isEmulator: Boolean) {

    /**
     * Each check compares BuildConfig.FLAVOR with one exact lowercase name. At most one check
     * answers true in a build, and a flavor that differs even in case matches none.
     */
    companion object {
        @JvmStatic
        fun isBicicletar(): Boolean = BuildConfig.FLAVOR == "bicicletar"

        @JvmStatic
        fun isBikeBh(): Boolean = BuildConfig.FLAVOR == "bikebh"

        @JvmStatic
        fun isBikeNiteroi(): Boolean = BuildConfig.FLAVOR == "bikeniteroi"

        @JvmStatic
        fun isBikeSantos(): Boolean = BuildConfig.FLAVOR == "bikesantos"

        @JvmStatic
        fun isBikeSjc(): Boolean = BuildConfig.FLAVOR == "bikesjc"

        @JvmStatic
        fun isBikeVitoria(): Boolean = BuildConfig.FLAVOR == "bikevitoria"

        @JvmStatic
        fun isBikes(): Boolean = BuildConfig.FLAVOR == "bikes"

        @JvmStatic
        fun isPelotas(): Boolean = BuildConfig.FLAVOR == "pelotas"

        @JvmStatic
        fun isUfjf(): Boolean = BuildConfig.FLAVOR == "ufjf"
    }
}
