/*
 * Binds a card layout with two faces and a timer row. inflate looks up the front face, the back
 * face, the timer row and, inside that row, its clock, in that order. It then wraps them in a
 * TimerBinding and two BikeCardFaceBinding objects. A lookup runs only if the previous one found
 * its view, and one null check on the clock catches every failure, because the clock stays null
 * whenever an earlier step failed. The first constructor leaves both faces null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.databinding.BikeCardFaceBinding;
import br.com.renvavex.plataformamobc.R;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class NestedBinding implements ViewBinding {

  public final LinearLayout rootView;
  /** The image row binding passed in is dropped. */
  public final TimerBinding timerBinding;

  /**
   * Sets cardFront and cardBack to null; only the second constructor and inflate fill them.
   */
  public NestedBinding(
      LinearLayout rootView,
      ImageRowBinding imageRowBinding,
      TimerBinding timerBinding) {
    this.rootView = rootView;
    this.timerBinding = timerBinding;
    this.cardFront = null;
    this.cardBack = null;
  }

  /** The bike card with a running timer (BikeView): its two faces and the timer row. */
  public final BikeCardFaceBinding cardFront;
  public final BikeCardFaceBinding cardBack;

  public NestedBinding(
      LinearLayout rootView,
      TimerBinding timerBinding,
      BikeCardFaceBinding cardFront,
      BikeCardFaceBinding cardBack) {
    this.rootView = rootView;
    this.timerBinding = timerBinding;
    this.cardFront = cardFront;
    this.cardBack = cardBack;
  }

  /** Inflates layout bike_timer_card (BikeView's running-timer card). */
  public static NestedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bike_timer_card, parent, false);
    // Inflates unattached and then adds the root, so parent must be non-null when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // id always names the lookup being attempted. When one fails, later steps are skipped and id
    // keeps the failed id. For example, if the front is found and the back is not, id is
    // R.id.cardBack when the exception is built.
    int id = R.id.cardFront;
    View front = ViewBindings.findChildViewById(root, id);
    View back = null;
    ConstraintLayout timer = null;
    Chronometer clock = null;
    if (front != null) {
      id = R.id.cardBack;
      back = ViewBindings.findChildViewById(root, id);
    }
    if (back != null) {
      id = R.id.timer;
      // The generic findChildViewById return is inferred as ConstraintLayout from the variable's
      // type.
      timer = ViewBindings.findChildViewById(root, id);
    }
    if (timer != null) {
      id = R.id.clock;
      // Searches inside the timer row, not the whole root.
      clock = ViewBindings.findChildViewById(timer, id);
    }
    // A null clock means this lookup or an earlier one failed, because each later variable stays
    // null once a step misses.
    if (clock == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The TimerBinding receives only the row and the clock; its other four views are passed as
    // null. Each face is bound from its own found view through BikeCardFaceBinding.bind.
    return new NestedBinding((LinearLayout) root, new TimerBinding(timer, clock, null, null, null, null),
        BikeCardFaceBinding.bind(front), BikeCardFaceBinding.bind(back));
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
