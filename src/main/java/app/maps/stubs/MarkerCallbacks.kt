package app.maps.stubs

import com.google.android.gms.maps.GoogleMap

/** A map screen told of marker taps (the map's marker click listener); its other callbacks are in MapCallbacks. */
interface MarkerCallbacks : MapCallbacks, GoogleMap.OnMarkerClickListener
