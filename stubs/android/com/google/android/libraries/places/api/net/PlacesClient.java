/*
 * Stand-in for com.google.android.libraries.places.api.net.PlacesClient (the Places SDK, which
 * Maven Central does not serve): the app only creates one; it asks it nothing.
 */
package com.google.android.libraries.places.api.net;

/**
 * Declares none of the Places SDK client's methods.
 */
public interface PlacesClient {}
