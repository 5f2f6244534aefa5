package com.jallelor.sdk.ui_interface

/* Resumes input processing with no argument. */
private suspend fun resumeFor(host: SessionScope): Any? = processInput(host, null)
