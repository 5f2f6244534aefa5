package com.jallelor.sdk.cursor

/**
 * The capture session's payload reader (source.FlowSource.reader). Its users in the build only
 * hold it, so it declares no member yet.
 */
interface Cursor2
