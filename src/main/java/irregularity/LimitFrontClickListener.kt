package irregularity

import app.payment2.ItemListener

/** The new irregularity screen as its presenters report to it. (callbacks in ItemListener) */
interface LimitFrontClickListener : ItemListener
