package presenters

/** The map screen's location presenter slot (the screen declares it; nothing calls it yet). */
class LocationPresenter
