/*
 * Each constant is RequestCodes' value inlined at compile time, so a change there reaches callers
 * only when they are recompiled.
 */
package util

import app.config.RequestCodes

/**
 * The keys and request code the tickets screen uses with the QR release screen and the card
 * removal dialog; they are RequestCodes' own, so both sides read what the other wrote.
 */
object Constants {
    const val TICKET = RequestCodes.EXTRA_TICKET
    const val TICKET_ID = RequestCodes.EXTRA_PASS_CODE
    const val QR_CODE_REQUEST = RequestCodes.QR_CODE_REQUEST
    const val QR_CODE_MESSAGE = RequestCodes.EXTRA_MESSAGE
}
