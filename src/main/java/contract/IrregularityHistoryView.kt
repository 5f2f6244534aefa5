package contract

import app.payment2.ItemListener

/** The irregularity history screen as its presenter reports to it. (callbacks in ItemListener) */
interface IrregularityHistoryView : ItemListener
