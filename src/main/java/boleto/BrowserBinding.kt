package boleto

/** A screen that opens a boleto or bank page. */
interface BrowserBinding
