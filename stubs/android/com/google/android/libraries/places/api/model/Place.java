/*
 * Stand-in for com.google.android.libraries.places.api.model.Place (the Places SDK, which Maven
 * Central does not serve): a picked place with the fields the app reads (id, name, position) and
 * the field names it asks the picker for.
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
  /** The place fields a picker request can ask for. */
  public enum Field { ID, NAME, ADDRESS, LAT_LNG }

  private final String id;
  private final String name;
  private final LatLng latLng;

  public Place(String id, String name, LatLng latLng) {
    this.id = id;
    this.name = name;
    this.latLng = latLng;
  }

  public String getId() { return id; }

  public String getName() { return name; }

  public LatLng getLatLng() { return latLng; }
}
