package stationapi

/** A station's detail request (ws41); [payload] holds the form fields sent with it under their own names. */
class StationDetailRequest(val payload: Map<String, *>)
