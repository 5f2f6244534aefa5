package com.jallelor.sdk.statemachine

/**
 * The type of the session settings' callback field.
 * CaptureSession builds its FrameTracker from the two tracker sizes; nothing else is read yet.
 */
class StateMachineSpec(val trackerCapacity: Int, val trackerWindow: Int)
