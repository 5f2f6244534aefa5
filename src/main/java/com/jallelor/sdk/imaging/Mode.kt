package com.jallelor.sdk.imaging

/**
 * The type of the session settings' options field.
 * Only session2.FlowSource names this type and none of its members are read yet, so it has none.
 */
class Mode
