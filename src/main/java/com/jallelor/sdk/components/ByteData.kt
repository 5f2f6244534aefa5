package com.jallelor.sdk.components

/**
 * The session's metrics event sinks, as the SDK's service host hands them out
 * (environment.Invoker.getCrypto). Its users in the build only pass it along; the categories'
 * getters (PerformanceTracker's) come with the metrics event types.
 */
interface ByteData
