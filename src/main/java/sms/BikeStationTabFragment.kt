package sms

/**
 * The SMS-code screen as the code's countdown sees it; the screen's members it uses are those of
 * [CancelClickListener], so this adds none.
 */
interface BikeStationTabFragment
