package app.buyrate.listeners

/** A screen that can show the route to a parking place (the map screens and the parking purchase screens). */
interface RoutePlanCallbacks
