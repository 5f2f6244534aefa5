/*
 * Looks up the six required children of the verification layout by id and keeps them, with the
 * root, as public final fields. inflate creates the layout and delegates to bind. bind either
 * returns a complete holder or throws naming a missing view, so a holder it returns never has a
 * null field.
 */
package com.jallelor.sdk.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.jallelor.sdk.protected_.AnimatedView;
import com.jallelor.sdk.protected_.RectOverlayView;
import com.jallelor.sdk.protected_.ShimmerView;

/** View binding for layout jallelor_activity_verification (VerificationActivity). */
public final class ViewHolder implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a layout whose root is another type fails there with
   * ClassCastException.
   */
  public final FrameLayout rootLayout;

  public final AnimatedView animatedView;
  public final RectOverlayView previewFrame;
  public final ImageView imageView;
  public final AppCompatTextView titleView;
  public final AppCompatTextView subtitleView;
  public final ShimmerView timeRegulator;

  public ViewHolder(FrameLayout rootLayout, AnimatedView animatedView, RectOverlayView previewFrame, ImageView imageView, AppCompatTextView titleView, AppCompatTextView subtitleView, ShimmerView timeRegulator) {
    this.rootLayout = rootLayout;
    this.animatedView = animatedView;
    this.previewFrame = previewFrame;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.timeRegulator = timeRegulator;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Returns the same object as the public animatedView field.
   */
  public AnimatedView getAnimatedView() {
    return animatedView;
  }

  public static ViewHolder inflate(LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  public static ViewHolder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; attaching happens afterwards through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.jallelor_activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewHolder bind(View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit to the error path. id is set before
    // each lookup, so it names the view that was not found.
    missingId: {
      id = R.id.animatedView;
      AnimatedView animatedView = ViewBindings.findChildViewById(rootView, id);
      if (animatedView == null) {
        break missingId;
      }

      id = R.id.previewFrame;
      RectOverlayView previewFrame = ViewBindings.findChildViewById(rootView, id);
      if (previewFrame == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.timeRegulator;
      ShimmerView timeRegulator = ViewBindings.findChildViewById(rootView, id);
      if (timeRegulator == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new ViewHolder((FrameLayout) rootView, animatedView, previewFrame, imageView, titleView, subtitleView, timeRegulator);
    }
    // getResourceName gives the readable name of the missing id for the message. Checks run in
    // field order from animatedView to timeRegulator, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
