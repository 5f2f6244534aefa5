package listing

import app.payment2.ItemListener

/** A screen with a station tab. (callbacks in ItemListener) */
interface BikeStationTabFragment : ItemListener
