package irregularity

import app.payment2.ItemListener

/** The irregularity detail screen as its presenters report to it. (callbacks in ItemListener) */
interface IrregularityNewView : ItemListener
