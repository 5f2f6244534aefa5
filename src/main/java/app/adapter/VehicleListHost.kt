package app.adapter

/** The screen that hosts the list of the user's vehicles. */
interface VehicleListHost
