package vehicleapi

/** A vehicle update (ws15); [payload] holds the form fields sent with it under their own names. */
class VehicleUpdateRequest(val payload: Map<String, *>)
