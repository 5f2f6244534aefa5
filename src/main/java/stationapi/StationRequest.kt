package stationapi

/** The stations request of the station presenter (MultiPresenter); [payload] holds the form fields sent with it under their own names. */
class StationRequest(val payload: Map<String, *>)
