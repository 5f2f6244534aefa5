package com.jallelor.sdk.ui_interface

/* Resumes the session's suspend call with no argument. */
private suspend fun resumeChar(host: SessionScope): Any? = emitSessionDo(host, null)
