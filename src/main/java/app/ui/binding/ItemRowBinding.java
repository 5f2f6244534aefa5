/*
 * Binds a row layout with four views and exposes each view under several alias getters. inflate
 * finds the children with findViewById and does not check that they exist, so a missing child
 * becomes a null field rather than an exception. The root itself also serves as the historyRaw
 * panel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import br.com.renvavex.plataformamobc.R;

/** View binding class. Used to access UI components. */
public final class ItemRowBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  public final ImageView historyDate;
  public final ConstraintLayout historyRaw;
  public final TextView historyTitle;
  public final TextView historySubtitle;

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
   * Sets the same fields as the other constructor, with the panel and image arguments swapped. The
   * two differ in parameter types, so overload resolution picks one from the argument types and
   * both build the same binding.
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

  /*
   * The rows that share this binding (history, country, mcv) name the same four views of item_row
   * their own way: the panel, the icon, the title and the subtitle.
   */
  public ConstraintLayout getPanel() { return historyRaw; }
  public ConstraintLayout getClMcv() { return historyRaw; }
  public ConstraintLayout getClLayout() { return historyRaw; }
  public ImageView getImgFlag() { return historyDate; }
  public ImageView getIvMcv() { return historyDate; }
  public ImageView getImgVehicle() { return historyDate; }
  public TextView getTitleText() { return historyTitle; }
  public TextView getTvMcv() { return historyTitle; }
  public TextView getTvDate() { return historyTitle; }
  public TextView getSubtitleText() { return historySubtitle; }
  public TextView getTvMcvDescription() { return historySubtitle; }
  public TextView getTvPlateNumber() { return historySubtitle; }

  /**
   * Inflates unattached and calls addView only when attachToParent is true. With attachToParent
   * true, parent must therefore be non-null.
   */
  public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to ConstraintLayout and passed as both rootView and historyRaw.
    ConstraintLayout panel = (ConstraintLayout) root;
    // findViewById returns null for an absent id, and the constructor stores it as given. A
    // missing icon or text view therefore only shows up when it is first used.
    return new ItemRowBinding(panel, panel, (ImageView) root.findViewById(R.id.icon),
        (TextView) root.findViewById(R.id.titleText), (TextView) root.findViewById(R.id.subtitleText));
  }
}
