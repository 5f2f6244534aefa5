package com.jallelor.sdk.float_

/**
 * The feature flag ids enabled for a session, as DeviceAssuranceSession reads them from its flag
 * holder.
 */
data class FeatureFlags(val flags: Set<Int>)
