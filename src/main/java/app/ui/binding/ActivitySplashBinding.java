/*
 * Wraps the splash layout's background, banner, logo and partner logo images, its progress bar and
 * its two text views as typed fields. Either inflate overload builds the view tree and hands the
 * root to bind. bind checks each view in turn through nested conditions and builds the binding
 * through the private constructor only when all seven exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/** View binding for activity_splash (SplashActivity). Used to access UI components. */
public final class ActivitySplashBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ImageView ivBackground;
  public final ImageView ivBanner;
  public final ImageView ivLogo;
  public final ImageView ivPartnerLogo;
  public final ProgressBar progressBar;
  public final TextView tvMessage;
  public final TextView tvPhone;

  /**
   * Private, so bind is the only way to obtain a binding, and every field is known to be non-null.
   */
  private ActivitySplashBinding(ConstraintLayout rootView, ImageView ivBackground, ImageView ivBanner,
      ImageView ivLogo, ImageView ivPartnerLogo, ProgressBar progressBar, TextView tvMessage,
      TextView tvPhone) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivBanner = ivBanner;
    this.ivLogo = ivLogo;
    this.ivPartnerLogo = ivPartnerLogo;
    this.progressBar = progressBar;
    this.tvMessage = tvMessage;
    this.tvPhone = tvPhone;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root; the root is attached afterwards only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View rootView) {
    // id is updated before each lookup, so when any null check fails, control falls out of every
    // nested if and id holds that view's id for the message below. For example, if ivLogo is
    // absent, id is R.id.ivLogo and ivPartnerLogo is never searched.
    int id = R.id.ivBackground;
    ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
    if (ivBackground != null) {
      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner != null) {
        id = R.id.ivLogo;
        ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
        if (ivLogo != null) {
          id = R.id.ivPartnerLogo;
          ImageView ivPartnerLogo = ViewBindings.findChildViewById(rootView, id);
          if (ivPartnerLogo != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
              id = R.id.tvMessage;
              TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
              if (tvMessage != null) {
                id = R.id.tvPhone;
                TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
                if (tvPhone != null) {
                  return new ActivitySplashBinding((ConstraintLayout) rootView, ivBackground, ivBanner,
                      ivLogo, ivPartnerLogo, progressBar, tvMessage, tvPhone);
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; a successful bind leaves from the innermost if
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
