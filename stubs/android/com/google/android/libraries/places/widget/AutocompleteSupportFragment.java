/*
 * Stand-in for com.google.android.libraries.places.widget.AutocompleteSupportFragment (the Places
 * SDK, which Maven Central does not serve): a search box fragment with no picker behind it. It keeps
 * the fields asked for and the listener; selectPlace hands a place to the listener as a pick would.
 */
package com.google.android.libraries.places.widget;

import androidx.fragment.app.Fragment;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
  /**
   * Only kept: this fragment shows no view, while the SDK's shows a search box that opens a picker
   * asking for these fields.
   */
  private final List<Place.Field> placeFields = new ArrayList<>();
  private PlaceSelectionListener listener;

  public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
    placeFields.clear();
    placeFields.addAll(fields);
    return this;
  }

  public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
    this.listener = listener;
  }

  /** Hands [place] to the listener, as picking it in the search box would. */
  public void selectPlace(Place place) {
    if (listener != null) listener.onPlaceSelected(place);
  }
}
