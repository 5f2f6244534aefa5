/*
 * Stand-in for com.google.android.libraries.places.api.Places (the Places SDK, which Maven Central
 * does not serve): remembers that it was initialized with an API key and hands out a client that
 * these machines cannot use for lookups.
 */
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
  private static String apiKey;

  private Places() {}

  public static boolean isInitialized() {
    return apiKey != null;
  }

  public static void initialize(Context context, String key) {
    apiKey = key;
  }

  public static PlacesClient createClient(Context context) {
    if (apiKey == null) {
      throw new IllegalStateException("Places must be initialized first.");
    }
    return new PlacesClient() {};
  }
}
