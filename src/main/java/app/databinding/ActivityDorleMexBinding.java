/*
 * Binds the views of the activity_dorle_mex layout: the three step images and texts, the action
 * button, the slide control, the toolbar and an included loading layout. inflate inflates the
 * layout, optionally attaches it, then hands the root to bind. bind looks up each view in turn and
 * either returns a binding holding them all or throws naming the first view it could not find.
 */
package app.databinding;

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
import com.ncorti.slidetoact.SlideToActView;

/** View binding for layout activity_dorle_mex (DorleMexActivity). */
public final class ActivityDorleMexBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, unlike the child views.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton actionButton;
  public final ImageView ivAllDone;
  public final ImageView ivTakePhotos;
  public final ImageView ivTakeSelfie;
  public final SlideToActView slideToAct;
  public final Toolbar toolbar;
  /**
   * A nested binding for the included layout at R.id.toolbarBinding, not a view.
   */
  public final LoadingLayoutBinding toolbarBinding;
  public final TextView tvAllDone;
  public final TextView tvTakePhotos;
  public final TextView tvTakeSelfie;

  public ActivityDorleMexBinding(ConstraintLayout rootView, MaterialButton actionButton, ImageView ivAllDone, ImageView ivTakePhotos, ImageView ivTakeSelfie, SlideToActView slideToAct, Toolbar toolbar, LoadingLayoutBinding toolbarBinding, TextView tvAllDone, TextView tvTakePhotos, TextView tvTakeSelfie) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.ivAllDone = ivAllDone;
    this.ivTakePhotos = ivTakePhotos;
    this.ivTakeSelfie = ivTakeSelfie;
    this.slideToAct = slideToAct;
    this.toolbar = toolbar;
    this.toolbarBinding = toolbarBinding;
    this.tvAllDone = tvAllDone;
    this.tvTakePhotos = tvTakePhotos;
    this.tvTakeSelfie = tvTakeSelfie;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDorleMexBinding inflate(LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  public static ActivityDorleMexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the root the parent's layout
    // parameters either way; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dorle_mex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDorleMexBinding bind(View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still set to the view sought, so the
    // code after the block runs only when a view is absent.
    missingId: {
      // Lookups follow the field order; with both ivTakePhotos and tvAllDone absent, only
      // ivTakePhotos is reported.
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ivAllDone;
      ImageView ivAllDone = ViewBindings.findChildViewById(rootView, id);
      if (ivAllDone == null) {
        break missingId;
      }

      id = R.id.ivTakePhotos;
      ImageView ivTakePhotos = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhotos == null) {
        break missingId;
      }

      id = R.id.ivTakeSelfie;
      ImageView ivTakeSelfie = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeSelfie == null) {
        break missingId;
      }

      id = R.id.slideToAct;
      SlideToActView slideToAct = ViewBindings.findChildViewById(rootView, id);
      if (slideToAct == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBinding;
      View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBindingView == null) {
        break missingId;
      }
      // Only the include's root is checked here; the views inside it are left to
      // LoadingLayoutBinding.bind.
      LoadingLayoutBinding toolbarBinding = LoadingLayoutBinding.bind(toolbarBindingView);

      id = R.id.tvAllDone;
      TextView tvAllDone = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDone == null) {
        break missingId;
      }

      id = R.id.tvTakePhotos;
      TextView tvTakePhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhotos == null) {
        break missingId;
      }

      id = R.id.tvTakeSelfie;
      TextView tvTakeSelfie = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeSelfie == null) {
        break missingId;
      }

      return new ActivityDorleMexBinding((ConstraintLayout) rootView, actionButton, ivAllDone, ivTakePhotos, ivTakeSelfie, slideToAct, toolbar, toolbarBinding, tvAllDone, tvTakePhotos, tvTakeSelfie);
    }
    // getResourceName gives the full name in package:type/entry form, such as
    // br.com.renvavex.plataformamobc:id/tvAllDone for an absent tvAllDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
