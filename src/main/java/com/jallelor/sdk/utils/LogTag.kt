package com.jallelor.sdk.utils

/** The log tag of this object's class. */
fun Any.logTag(): String = LogTags.tagOf(this)
