/*
 * Binds the bike_subscription_paused layout. inflate creates the tree, and bind resolves its
 * remove icon, paused-time text and title text, so callers set the card's contents through typed
 * fields instead of repeated ID searches. Any absent view stops the binding with an exception that
 * names it.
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

/** View binding for layout bike_subscription_paused (BikeView). */
public final class BikeSubscriptionPausedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView remove;
  public final TextView subscriptionPausedTime;
  public final TextView subscriptionTitle;

  public BikeSubscriptionPausedBinding(ConstraintLayout rootView, ImageView remove, TextView subscriptionPausedTime, TextView subscriptionTitle) {
    this.rootView = rootView;
    this.remove = remove;
    this.subscriptionPausedTime = subscriptionPausedTime;
    this.subscriptionTitle = subscriptionTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BikeSubscriptionPausedBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater makes no layout params for the root, so a container that
    // adds the view later supplies its own.
    return inflate(inflater, null, false);
  }

  public static BikeSubscriptionPausedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bike_subscription_paused, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BikeSubscriptionPausedBinding bind(View rootView) {
    int id;
    // Lookups run remove, then subscriptionPausedTime, then subscriptionTitle. For example, if
    // only the title is missing, the first two finds are discarded and the error names
    // subscriptionTitle.
    missingId: {
      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.subscriptionPausedTime;
      TextView subscriptionPausedTime = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPausedTime == null) {
        break missingId;
      }

      id = R.id.subscriptionTitle;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      return new BikeSubscriptionPausedBinding((ConstraintLayout) rootView, remove, subscriptionPausedTime, subscriptionTitle);
    }
    // This turns the numeric ID into its full resource name, in package:id/name form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
