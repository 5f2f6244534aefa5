package app.login

/** The vehicle list's request for one vehicle: plate, vehicleToken, userToken and globalid, as form fields. */
data class VehicleRequest(
    val map: Map<String, String>
)
