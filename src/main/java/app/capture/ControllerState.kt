package app.capture

/** Where the document capture controller is: starting, idle or active, detecting, showing a step, failed, closed. */
enum class ControllerState { INITIAL, IDLE, ACTIVE, DETECTING, SHOWING_STEP, ERROR, CLOSED }
