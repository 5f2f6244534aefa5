/*
 * Inflates the item_icon_option layout and binds its four required children by id, failing at once
 * when one is absent. The one-argument inflate passes no parent. The three-argument one always
 * inflates detached, adds the root to the parent itself only when asked, and then hands the root
 * to bind. bind looks the children up in a fixed order and builds the binding from them.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

import com.google.android.material.card.MaterialCardView;

/** View binding for layout item_icon_option (IconOptionViewHolder, InboxMessageViewHolder, VehicleViewHolder): a card (the inbox row). */
public final class ItemIconOptionBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final ConstraintLayout container;
  public final TextView detailView;
  public final ImageView imageView;
  public final TextView titleView;

  public ItemIconOptionBinding(MaterialCardView rootView, ConstraintLayout container, TextView detailView, ImageView imageView, TextView titleView) {
    this.rootView = rootView;
    this.container = container;
    this.detailView = detailView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemIconOptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemIconOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with false takes the parent's layout params without attaching the view. A true
    // attachToParent therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_icon_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemIconOptionBinding bind(View rootView) {
    int id;
    // A break leaves this block with id still holding the id just looked up, so the code after the
    // block names exactly the first child that was missing.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.detailView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other root type throws ClassCastException here.
      return new ItemIconOptionBinding((MaterialCardView) rootView, container, detailView, imageView, titleView);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
