package boleto

import app.payment2.ItemListener

/** A screen that opens a boleto or bank page. (callbacks in ItemListener) */
interface BrowserBinding : ItemListener
