package com.jallelor.sdk.ui_interface

/* Resumes the session start with no argument. */
private suspend fun resumeWithOwner(host: SessionScope): Any? = startSession(host, null)
