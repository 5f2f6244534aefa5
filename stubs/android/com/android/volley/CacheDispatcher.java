/*
 * Stand-in for com.android.volley.CacheDispatcher (Volley, which the build does not take from
 * Maven): the cache thread, of which the app's copy of Volley code only stops it.
 */
package com.android.volley;

public class CacheDispatcher extends Thread {
  /**
   * Volley's run loop reads this flag; no loop here does.
   */
  private volatile boolean quit = false;

  /** Stops the dispatcher at once. */
  public void quit() {
    quit = true;
    interrupt();
  }
}
