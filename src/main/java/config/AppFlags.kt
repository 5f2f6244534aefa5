/*
 * Answers feature questions for the vehicle map from fixed values and exact BuildConfig.FLAVOR
 * matches, and wraps RxJava's fatal-error check.
 */
package config

import br.com.renvavex.plataformamobc.BuildConfig
import io.reactivex.exceptions.Exceptions

/**
 * The vehicle map's flavor checks (MultiPresenter). Each compares the build's flavor
 * (BuildConfig.FLAVOR, set with -Dapp.flavor) with its own word, so the default flavor answers
 * false; the vehicle filter is not hidden.
 */
object AppFlags {
    /**
     * Unlike the checks below, this one ignores the flavor.
     */
    fun hidesVehicleFilter(): Boolean = false
    /**
     * These names are camelCase and case-sensitive, so a build whose flavor is one of AppConfig's
     * lowercase names matches none of them.
     */
    fun usesBikeSharing(): Boolean = BuildConfig.FLAVOR == "bikeSharing"
    fun usesBikeOnlyFleet(): Boolean = BuildConfig.FLAVOR == "bikeOnlyFleet"
    fun usesBikeStations(): Boolean = BuildConfig.FLAVOR == "bikeStations"
    fun usesBikeRental(): Boolean = BuildConfig.FLAVOR == "bikeRental"
    fun usesBikeTickets(): Boolean = BuildConfig.FLAVOR == "bikeTickets"
    fun usesStationMap(): Boolean = BuildConfig.FLAVOR == "stationMap"
    fun usesStationParking(): Boolean = BuildConfig.FLAVOR == "stationParking"
    fun usesStationTickets(): Boolean = BuildConfig.FLAVOR == "stationTickets"
    fun usesStationCards(): Boolean = BuildConfig.FLAVOR == "stationCards"
    fun usesStationPasses(): Boolean = BuildConfig.FLAVOR == "stationPasses"
    fun usesStationVouchers(): Boolean = BuildConfig.FLAVOR == "stationVouchers"
    fun usesStationCredits(): Boolean = BuildConfig.FLAVOR == "stationCredits"
    fun usesStationZones(): Boolean = BuildConfig.FLAVOR == "stationZones"

    /** Rethrows errors that must not be caught (RxJava's fatal check). */
    fun throwIfFatal(e: Throwable) = Exceptions.throwIfFatal(e)
}
