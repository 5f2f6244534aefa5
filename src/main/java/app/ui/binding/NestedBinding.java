package app.ui.binding;

import android.widget.LinearLayout;

import viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class NestedBinding implements ViewBinding {

  /**
   * The only field. The root view and the image row binding passed in are dropped.
   */
  public final TimerBinding timerBinding;

  public NestedBinding(
      LinearLayout rootView,
      ImageRowBinding imageRowBinding,
      TimerBinding timerBinding) {
    this.timerBinding = timerBinding;
  }
}
