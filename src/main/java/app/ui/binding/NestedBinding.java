package app.ui.binding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class NestedBinding implements ViewBinding {

  public final LinearLayout rootView;
  /** The image row binding passed in is dropped. */
  public final TimerBinding timerBinding;

  public NestedBinding(
      LinearLayout rootView,
      ImageRowBinding imageRowBinding,
      TimerBinding timerBinding) {
    this.rootView = rootView;
    this.timerBinding = timerBinding;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The timer row, as the timer helper names it. */
  public TimerBinding getTimer() {
    return timerBinding;
  }
}
