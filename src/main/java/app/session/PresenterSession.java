/*
 * Binds the inactive vehicle card's layout into a root, a tappable container, an icon and a plate
 * text. inflate creates the card without attaching it to parent and passes the root to bind. bind
 * returns a binding only when all three children are present, and getRoot returns the same root
 * that bind received.
 */
package app.session;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.renvavex.plataformamobc.R;

/**
 * View binding of the map pager's card for a vehicle whose usage is not active (the name the
 * pager adapter imports): the tappable container, the vehicle icon and the plate.
 */
public final class PresenterSession implements ViewBinding {

  /**
   * Public here as well as through getRoot; both give the same view.
   */
  public final ConstraintLayout rootView;
  public final ConstraintLayout container;
  public final ImageView iconView;
  public final TextView plateText;

  /**
   * Private, so every instance comes from bind with all views non-null.
   */
  private PresenterSession(ConstraintLayout rootView, ConstraintLayout container, ImageView iconView, TextView plateText) {
    this.rootView = rootView;
    this.container = container;
    this.iconView = iconView;
    this.plateText = plateText;
  }

  public static PresenterSession inflate(LayoutInflater inflater, ViewGroup parent) {
    // Not attached to parent; the caller places the returned root.
    return bind(inflater.inflate(R.layout.card_vehicle_inactive, parent, false));
  }

  /** Each view is looked up in turn; the first one missing is named in the exception. */
  public static PresenterSession bind(View root) {
    int id = R.id.inactiveCardContainer;
    ConstraintLayout container = ViewBindings.findChildViewById(root, id);
    if (container != null) {
      id = R.id.inactiveCardIcon;
      ImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon != null) {
        id = R.id.inactiveCardPlate;
        TextView plate = ViewBindings.findChildViewById(root, id);
        if (plate != null) {
          // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
          return new PresenterSession((ConstraintLayout) root, container, icon, plate);
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
