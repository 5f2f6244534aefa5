/*
 * Stand-in for com.android.volley.ResponseDelivery (Volley, which the build does not take from
 * Maven): the app's copy of Volley code only keeps a reference to it.
 */
package com.android.volley;

/**
 * Declares none of Volley's delivery methods.
 */
public interface ResponseDelivery {}
