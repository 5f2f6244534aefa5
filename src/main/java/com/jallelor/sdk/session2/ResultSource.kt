package com.jallelor.sdk.session2

/**
 * The type of the session settings' engine field (SessionScope.3 reads it for the header loader).
 * Only session2.FlowSource names this type and none of its members are read yet, so it has none.
 */
class ResultSource
