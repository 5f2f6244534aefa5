/*
 * Wraps only the root ConstraintLayout of an image row. The icon passed to the constructor is not
 * stored, so the image is reachable only through the view tree returned by getRoot.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding class. Used to access UI components. */
public final class ImageRowBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public ImageRowBinding(ConstraintLayout rootView, ImageView icon) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
