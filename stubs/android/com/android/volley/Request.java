/*
 * Stand-in for com.android.volley.Request (Volley, which the build does not take from Maven).
 * Only what the app's merged copy of Volley's waiting-request bookkeeping calls: the cache key,
 * the debug marker and the listener told when the network gave no usable response.
 */
package com.android.volley;

import java.util.ArrayList;
import java.util.List;

public abstract class Request<T> {
  private final String url;
  private final List<String> markers = new ArrayList<>();
  private NetworkRequestCompleteListener requestCompleteListener;

  protected Request(String url) {
    this.url = url;
  }

  /** The key of this request in the cache: its URL. */
  public String getCacheKey() {
    // Volley puts the method before the URL for requests other than GET; this always gives the URL
    // alone.
    return url;
  }

  /** Records a debug event on this request. */
  public void addMarker(String tag) {
    markers.add(tag);
  }

  public void setNetworkRequestCompleteListener(NetworkRequestCompleteListener listener) {
    requestCompleteListener = listener;
  }

  /** Told when a request's network round ends (the app's copy keeps its own callback). */
  public interface NetworkRequestCompleteListener {}
}
