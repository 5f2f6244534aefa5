package parking

import app.payment2.ItemListener

/** A screen with the parking alarm. (callbacks in ItemListener) */
interface AlarmView : ItemListener
