package routes

/** The interactor of the direction (route) presenter. The presenter only checks it for null before each request; it holds no state. */
class DirectionInteractor
