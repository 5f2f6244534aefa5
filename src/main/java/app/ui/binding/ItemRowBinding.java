package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class ItemRowBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  /**
   * The declared type of this field is ImageView despite its name.
   */
  public final ImageView historyDate;
  public final ConstraintLayout historyRaw;
  public final TextView historyTitle;
  public final TextView historySubtitle;

  /**
   * The two constructors take historyRaw and historyDate in swapped positions. The argument types
   * tell them apart, so callers must pick by type.
   */
  public ItemRowBinding(
      ConstraintLayout rootView,
      ConstraintLayout historyRaw,
      ImageView historyDate,
      TextView historyTitle,
      TextView historySubtitle) {
    this.rootView = rootView;
    this.historyRaw = historyRaw;
    this.historyDate = historyDate;
    this.historyTitle = historyTitle;
    this.historySubtitle = historySubtitle;
  }

  /**
   * Same field assignments as the first constructor, with parameters in a different order.
   */
  public ItemRowBinding(
      ConstraintLayout rootView,
      ImageView historyDate,
      ConstraintLayout historyRaw,
      TextView historyTitle,
      TextView historySubtitle) {
    this.rootView = rootView;
    this.historyDate = historyDate;
    this.historyRaw = historyRaw;
    this.historyTitle = historyTitle;
    this.historySubtitle = historySubtitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
