/*
 * Wraps one Button as a view binding whose root, alarmButton and statusView are all that same
 * view, so anything applied through one field shows on the others.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;

/**
 * The alarm row of the car card (CarView.bindAlarmButton, AlarmToggleListener): its button, which
 * also shows the alarm's state.
 */
public final class ActivityTabHistoryBinding implements ViewBinding {
  private final Button rootView;

  public final Button alarmButton;

  /** The button under the name the alarm listener sets its state text on. */
  public final View statusView;

  public ActivityTabHistoryBinding(Button rootView) {
    this.rootView = rootView;
    this.alarmButton = rootView;
    this.statusView = rootView;
  }

  @Override
  public Button getRoot() {
    return rootView;
  }

  public static ActivityTabHistoryBinding bind(View rootView) {
    // No ID lookup happens here: a root that is not a Button fails this cast with
    // ClassCastException.
    return new ActivityTabHistoryBinding((Button) rootView);
  }
}
