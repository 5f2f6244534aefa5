package com.jallelor.sdk.core

/**
 * The type of the session settings' logger field.
 * Only session2.FlowSource names this type and none of its members are read yet, so it has none.
 */
class Source2
