package station

/**
 * The interactor of the station (ws41, stations) presenter (MultiPresenter). The presenter only checks it for null
 * before each request; it holds no state.
 */
class StationInteractor
