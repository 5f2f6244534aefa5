/*
 * Stand-in for com.google.android.libraries.places.widget.model.AutocompleteActivityMode (the
 * Places SDK, which Maven Central does not serve): how the place picker screen is shown.
 */
package com.google.android.libraries.places.widget.model;

/**
 * Offers only FULLSCREEN; the SDK also has OVERLAY.
 */
public enum AutocompleteActivityMode { FULLSCREEN }
