package auth

import app.payment2.ItemListener

/** A screen told that the session expired. (callbacks in ItemListener) */
interface SessionView : ItemListener
