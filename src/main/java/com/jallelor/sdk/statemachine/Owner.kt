package com.jallelor.sdk.statemachine

/**
 * The type of the session settings' timer field.
 * Only session2.FlowSource names this type and none of its members are read yet, so it has none.
 */
class Owner
