package app.buyrate.listeners

/**
 * The interactor of the parking presenter (ApiPresenter kind 0: details ws64, options ws48,
 * summary ws47). The presenter only checks it for null before each request; it holds no state.
 */
class ParkingInteractor
