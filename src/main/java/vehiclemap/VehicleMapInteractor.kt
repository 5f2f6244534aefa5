package vehiclemap

/**
 * The interactor of the vehicle (ws14, ws15) presenter (MultiPresenter). The presenter only checks it for null
 * before each request; it holds no state.
 */
class VehicleMapInteractor
