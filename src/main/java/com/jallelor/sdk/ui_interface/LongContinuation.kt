package com.jallelor.sdk.ui_interface

/* Resumes result emission with no argument. */
private suspend fun resumeLong(host: SessionScope): Any? = emitResult(host, null)
