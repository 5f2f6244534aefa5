package routes

/** The route view as the direction presenter reports to it (DirectionObserver draws the route it was given). */
interface RouteCallbacks
