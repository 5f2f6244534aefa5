package parking

/** A screen with the parking alarm. */
interface AlarmView
