package payment

import app.payment2.ItemListener

/** A screen told of the user position. (callbacks in ItemListener) */
interface LocationUpdateCallback : ItemListener
