package irregularity

import app.payment2.ItemListener

/** A screen told of an irregularity row tapped. (callbacks in ItemListener) */
interface IrregularityItemListener : ItemListener
