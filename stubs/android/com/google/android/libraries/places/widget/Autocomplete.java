/*
 * Stand-in for com.google.android.libraries.places.widget.Autocomplete (the Places SDK, which
 * Maven Central does not serve). These machines have no place picker: the intent built here only
 * names the request (action, mode, fields, country), and a result intent given back to the app
 * carries the picked place as the extras read by getPlaceFromIntent.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
  public static final String ACTION = "com.google.android.libraries.places.widget.AUTOCOMPLETE";

  private Autocomplete() {}

  /** The place a picker result carries (extras place_id, place_name, place_lat, place_lng). */
  public static Place getPlaceFromIntent(Intent intent) {
    // The SDK's result carries the Place itself; this stub builds it from four plain extras, and
    // the position is null if either coordinate is missing.
    LatLng latLng = null;
    if (intent.hasExtra("place_lat") && intent.hasExtra("place_lng")) {
      latLng = new LatLng(intent.getDoubleExtra("place_lat", 0), intent.getDoubleExtra("place_lng", 0));
    }
    return new Place(intent.getStringExtra("place_id"), intent.getStringExtra("place_name"), latLng);
  }

  /** Builds the picker request. */
  public static final class IntentBuilder {
    private final AutocompleteActivityMode mode;
    private final List<Place.Field> fields;
    private String country;

    public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
      this.mode = mode;
      this.fields = fields;
    }

    public IntentBuilder setCountry(String country) {
      this.country = country;
      return this;
    }

    public Intent build(Context context) {
      ArrayList<String> names = new ArrayList<>();
      for (Place.Field field : fields) names.add(field.name());
      return new Intent(ACTION)
          .putExtra("mode", mode.name())
          .putStringArrayListExtra("fields", names)
          .putExtra("country", country);
    }
  }
}
