/*
 * Wraps the activity_status_block layout, a toolbar, header image, title, description, footer and
 * one button, as typed fields. inflate creates the view tree, and bind locates the six children by
 * id and only then calls the constructor, so a returned binding has no null fields. An absent view
 * raises a NullPointerException carrying its resource name.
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

/** View binding for layout activity_status_block (StatusBlockActivity). */
public final class ActivityStatusBlockBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton button;
  public final TextView description;
  public final TextView footer;
  public final ImageView ivHeaderImage;
  public final TextView title;
  public final Toolbar toolbar;

  /**
   * Public and unchecked; bind is the path that guarantees each view is present.
   */
  public ActivityStatusBlockBinding(ConstraintLayout rootView, MaterialButton button, TextView description, TextView footer, ImageView ivHeaderImage, TextView title, Toolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.footer = footer;
    this.ivHeaderImage = ivHeaderImage;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityStatusBlockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStatusBlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not the parent, reaches bind; attaching happens only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_status_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStatusBlockBinding bind(View rootView) {
    int id;
    // A break leaves this labelled block with id set to the view that was not found, skipping the
    // return; button is checked first and toolbar last.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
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

      // toolbar is the appcompat Toolbar, so a framework Toolbar under this id would fail the
      // implicit cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityStatusBlockBinding((ConstraintLayout) rootView, button, description, footer, ivHeaderImage, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
