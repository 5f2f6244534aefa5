/*
 * Wraps the views of the activity_pix layout, a ScrollView holding text views, two images and two
 * buttons, as typed fields. bind looks up the thirteen ids in one loop and passes the views as an
 * array to the private constructor. The constructor casts each slot back to its field type by
 * position.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import br.com.renvavex.plataformamobc.R;

/** View binding for activity_pix (PixActivity): texts, the PIX logo, the QR image and the copy/share buttons. */
public final class ActivityPixBinding implements ViewBinding {
  private final ScrollView rootView;
  public final TextView errorText;
  public final TextView passwordInput;
  public final ImageView ivPix;
  public final TextView formBinding;
  public final ImageView logoView;
  public final TextView iconView;
  public final TextView helpButton;
  public final TextView emailInput;
  public final TextView toggleView;
  public final TextView infoView;
  public final MaterialButton submitButton;
  public final MaterialButton cancelButton;
  public final TextView footerText;

  /**
   * Slot order is fixed by the ids array in bind: slot 0 is errorText and slot 12 is footerText.
   * Reordering either side without the other puts views into the wrong fields or fails a cast.
   */
  private ActivityPixBinding(ScrollView rootView, View[] views) {
    this.rootView = rootView;
    this.errorText = (TextView) views[0];
    this.passwordInput = (TextView) views[1];
    this.ivPix = (ImageView) views[2];
    this.formBinding = (TextView) views[3];
    this.logoView = (ImageView) views[4];
    this.iconView = (TextView) views[5];
    this.helpButton = (TextView) views[6];
    this.emailInput = (TextView) views[7];
    this.toggleView = (TextView) views[8];
    this.infoView = (TextView) views[9];
    this.submitButton = (MaterialButton) views[10];
    this.cancelButton = (MaterialButton) views[11];
    this.footerText = (TextView) views[12];
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ActivityPixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned view is the layout root, then attaches it only on request;
   * parent must be non-null when attachToParent is true.
   */
  public static ActivityPixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPixBinding bind(View rootView) {
    int[] ids = {R.id.errorText, R.id.passwordInput, R.id.ivPix, R.id.formBinding, R.id.logoView, R.id.iconView,
        R.id.helpButton, R.id.emailInput, R.id.toggleView, R.id.infoView, R.id.submitButton, R.id.cancelButton,
        R.id.footerText};
    View[] views = new View[ids.length];
    // Stops at the first id with no matching view, so a layout missing several views reports only
    // the earliest one in array order.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Every slot is non-null here because the loop throws otherwise; the root must be a ScrollView
    // or the cast fails.
    return new ActivityPixBinding((ScrollView) rootView, views);
  }
}
