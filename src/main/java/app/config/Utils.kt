package app.config

/**
 * The release and history screens name VehicleTimerHelper's connection check and standard errors
 * (isNetworkConnected, createGenericError, createDefaultError) under this name.
 */
typealias Utils = VehicleTimerHelper
