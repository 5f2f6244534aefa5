/*
 * Binds the selfie layout: a button, two text views, a header image, a title and a toolbar. bind
 * looks up the six IDs in that order and builds the binding only when all are present; otherwise
 * it throws a NullPointerException naming the first missing ID. The fields never change after
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout selfie (SelfieActivity). */
public final class SelfieBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton button;
  public final TextView deniedText;
  public final TextView description;
  public final ImageView ivHeaderImage;
  public final TextView title;
  public final Toolbar toolbar;

  public SelfieBinding(ConstraintLayout rootView, MaterialButton button, TextView deniedText, TextView description, ImageView ivHeaderImage, TextView title, Toolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.deniedText = deniedText;
    this.description = description;
    this.ivHeaderImage = ivHeaderImage;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelfieBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelfieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind casts; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.selfie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelfieBinding bind(View rootView) {
    int id;
    // A null lookup breaks out of this block with id holding the failed ID, and only that path
    // reaches the exception below.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.deniedText;
      TextView deniedText = ViewBindings.findChildViewById(rootView, id);
      if (deniedText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ivHeaderImage;
      ImageView ivHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup is typed as the androidx Toolbar, so a view of another class at this ID fails
      // here with ClassCastException rather than with the missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SelfieBinding((ConstraintLayout) rootView, button, deniedText, description, ivHeaderImage, title, toolbar);
    }
    // Resolves the numeric ID to its resource name, such as package:id/toolbar, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
