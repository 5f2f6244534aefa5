package parking

import app.payment2.ItemListener

/** A screen told of the parking options. (callbacks in ItemListener) */
interface ParkingOptionsView : ItemListener
