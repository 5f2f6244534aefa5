/*
 * Binds a list item whose LinearLayout root holds two included layouts. The header is bound by
 * ActivateCarBinding.bindBack; the row's children are checked here and packed into an
 * ActionButtonsBinding. Lookups run in a fixed nested order under two id variables: id for views
 * under the root and rowId for views inside the row. The NullPointerException therefore names the
 * first missing view within the right parent. The getters return the same two sub-bindings under
 * several names.
 */
package app.ui.binding;

import app.databinding.ActionButtonsBinding;

import app.databinding.ActivateCarBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components by ID. */
public final class ListItemBinding implements ViewBinding {

  public final LinearLayout rootView;
  public final ActivateCarBinding.Back include;
  /**
   * Built from views found inside the included row; the row's ConstraintLayout fills two of its
   * constructor slots.
   */
  public final ActionButtonsBinding itemRow;

  public ListItemBinding(
      LinearLayout rootView,
      ActivateCarBinding.Back include,
      ActionButtonsBinding itemRow) {
    this.rootView = rootView;
    this.include = include;
    this.itemRow = itemRow;
  }

  /**
   * Inflates without attaching. The root is cast to LinearLayout only at the final return.
   */
  public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(2131558432, parent, false);
    int id = 2131362693;
    // The header is only required to exist. Its own children are checked by
    // ActivateCarBinding.bindBack (the card's back face).
    View header = ViewBindings.findChildViewById(root, 2131362693);
    if (header != null) {
      // bindBack is called before the row is looked up, so any failure it raises comes before the
      // row is checked.
      ActivateCarBinding.Back include = ActivateCarBinding.bindBack(header);
      // id is not moved to the row's id until the row turns out to be missing.
      View row = ViewBindings.findChildViewById(root, 2131362694);
      if (row != null) {
        // views of the included row are looked up inside the row itself
        int rowId = 2131362054;
        Chronometer clock = (Chronometer) ViewBindings.findChildViewById(row, 2131362054);
        if (clock != null) {
          rowId = 2131362224;
          // Presence-only checks: this card, the three guidelines and the similar checks below are
          // not stored.
          if ((MaterialCardView) ViewBindings.findChildViewById(row, 2131362224) != null) {
            rowId = 2131362449;
            if ((Guideline) ViewBindings.findChildViewById(row, 2131362449) != null) {
              rowId = 2131362450;
              if ((Guideline) ViewBindings.findChildViewById(row, 2131362450) != null) {
                rowId = 2131362451;
                if ((Guideline) ViewBindings.findChildViewById(row, 2131362451) != null) {
                  rowId = 2131362542;
                  ImageView iconView = (ImageView) ViewBindings.findChildViewById(row, 2131362542);
                  if (iconView != null) {
                    rowId = 2131362552;
                    if ((ImageView) ViewBindings.findChildViewById(row, 2131362552) != null) {
                      rowId = 2131362558;
                      ImageView endIconView = (ImageView) ViewBindings.findChildViewById(row, 2131362558);
                      if (endIconView != null) {
                        rowId = 2131362942;
                        if ((ProgressBar) ViewBindings.findChildViewById(row, 2131362942) != null) {
                          // The row is cast only after the first nine lookups inside it succeed. A
                          // row that is not a ConstraintLayout fails with a ClassCastException
                          // here.
                          ConstraintLayout rowLayout = (ConstraintLayout) row;
                          rowId = 2131362959;
                          if ((ConstraintLayout) ViewBindings.findChildViewById(row, 2131362959) != null) {
                            rowId = 2131363164;
                            if ((TextView) ViewBindings.findChildViewById(row, 2131363164) != null) {
                              rowId = 2131363349;
                              TextView labelView = (TextView) ViewBindings.findChildViewById(row, 2131363349);
                              if (labelView != null) {
                                rowId = 2131363509;
                                TextView detailView = (TextView) ViewBindings.findChildViewById(row, 2131363509);
                                if (detailView != null) {
                                  rowId = 2131363532;
                                  TextView subtitleView = (TextView) ViewBindings.findChildViewById(row, 2131363532);
                                  if (subtitleView != null) {
                                    rowId = 2131363570;
                                    TextView attemptsView = (TextView) ViewBindings.findChildViewById(row, 2131363570);
                                    if (attemptsView != null) {
                                      rowId = 2131363598;
                                      TextView titleView = (TextView) ViewBindings.findChildViewById(row, 2131363598);
                                      if (titleView != null) {
                                        rowId = 2131363680;
                                        // The type is not checked here, so any view with this id
                                        // passes.
                                        if (ViewBindings.findChildViewById(row, 2131363680) != null) {
                                          // Arguments follow ActionButtonsBinding's constructor
                                          // order, in which rowLayout fills both the first and the
                                          // fifth slot.
                                          ActionButtonsBinding itemRow = new ActionButtonsBinding(rowLayout, clock,
                                              iconView, endIconView, rowLayout, labelView, detailView,
                                              subtitleView, attemptsView, titleView);
                                          return new ListItemBinding((LinearLayout) root, include, itemRow);
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Thrown when a view inside the row is missing. It uses the row's resources and rowId, so
        // the message names the row's child rather than the row.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(row.getResources().getResourceName(rowId)));
      }
      // Reached only when the header was found and the row was not; switching id makes the message
      // below name the row. If the header itself was missing, id keeps the header's id.
      id = 2131362694;
    }
    // getResourceName turns the failing id into its resource name for the message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The vehicle row, as the timer helper names it. */
  public ActionButtonsBinding getDetailBinding() {
    // Returns the same object as getLayoutActiveCarFront.
    return itemRow;
  }

  /** The card's front (the running time row) and back under the names the car card reads. */
  public ActionButtonsBinding getLayoutActiveCarFront() {
    return itemRow;
  }

  public ActivateCarBinding.Back getHeaderBinding() {
    // Returns the back-face binding that bindBack produced in inflate.
    return include;
  }
}
