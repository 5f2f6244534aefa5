package vehicleapi

/** The user's vehicle list request (ws14); [payload] holds the form fields sent with it under their own names. */
class VehicleListRequest(val payload: Map<String, *>)
