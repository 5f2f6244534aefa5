package app.adapter

/** The screen that hosts the vehicle type list (VehicleAdapter's onClickOpenDialog). */
interface VehicleTypeListener
