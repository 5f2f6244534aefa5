/*
 * Binds the ticket_view layout. bind finds the description text, the image and the subscription
 * title under the root, then wraps them together with the root, which must be a ConstraintLayout.
 * Both inflate forms hand their root to bind, so every binding carries all three views or is never
 * built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout ticket_view (BikeView). */
public final class TicketViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView description;
  public final ImageView image;
  public final TextView subscriptionTitle;

  public TicketViewBinding(ConstraintLayout rootView, TextView description, ImageView image, TextView subscriptionTitle) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.subscriptionTitle = subscriptionTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TicketViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TicketViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the ticket_view root itself, and bind
    // works on that root. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.ticket_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TicketViewBinding bind(View rootView) {
    // Lookups run in the order description, image, subscriptionTitle. id is left at the first one
    // not found, and the exception names it.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subscriptionTitle;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      return new TicketViewBinding((ConstraintLayout) rootView, description, image, subscriptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
