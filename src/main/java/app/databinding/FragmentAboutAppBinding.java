/*
 * Binds the fragment_about_app screen. inflate builds the tree, and bind resolves eleven views
 * into public final fields: seven MaterialButtons, the logo image and three texts. Lookups follow
 * field order and stop at the first absent view, whose ID the thrown exception names, so nothing
 * is ever bound partially. The root must be the layout's ConstraintLayout.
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
import com.google.android.material.button.MaterialButton;

/** View binding for layout fragment_about_app (AboutAppFragment). */
public final class FragmentAboutAppBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnEmail;
  public final MaterialButton btnFacebook;
  public final MaterialButton btnInstagram;
  public final MaterialButton btnNext;
  public final MaterialButton btnPhone;
  public final MaterialButton btnSite;
  public final MaterialButton btnTwitter;
  public final ImageView ivLogoProject;
  public final TextView tvTitle;
  public final TextView tvUrl;
  public final TextView tvVersion;

  /**
   * Arguments are stored as given, with no null checks; bind is the path that guarantees each one
   * is non-null.
   */
  public FragmentAboutAppBinding(ConstraintLayout rootView, MaterialButton btnEmail, MaterialButton btnFacebook, MaterialButton btnInstagram, MaterialButton btnNext, MaterialButton btnPhone, MaterialButton btnSite, MaterialButton btnTwitter, ImageView ivLogoProject, TextView tvTitle, TextView tvUrl, TextView tvVersion) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnFacebook = btnFacebook;
    this.btnInstagram = btnInstagram;
    this.btnNext = btnNext;
    this.btnPhone = btnPhone;
    this.btnSite = btnSite;
    this.btnTwitter = btnTwitter;
    this.ivLogoProject = ivLogoProject;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.tvVersion = tvVersion;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAboutAppBinding inflate(LayoutInflater inflater) {
    // This passes a null parent, so the root's XML layout_ attributes yield no layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  public static FragmentAboutAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. With attachToParent true, the addView below needs
    // parent to be non-null, or it throws.
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAboutAppBinding bind(View rootView) {
    int id;
    // Eleven lookups run in field order. For example, if btnSite is absent, btnEmail through
    // btnPhone are found, the break leaves id = R.id.btnSite, and the message ends with
    // id/btnSite; the later views are never searched.
    missingId: {
      id = R.id.btnEmail;
      // The return type is inferred from the variable, so a view with this ID that is not a
      // MaterialButton fails the cast here.
      MaterialButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnFacebook;
      MaterialButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnInstagram;
      MaterialButton btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      MaterialButton btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btnSite;
      MaterialButton btnSite = ViewBindings.findChildViewById(rootView, id);
      if (btnSite == null) {
        break missingId;
      }

      id = R.id.btnTwitter;
      MaterialButton btnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitter == null) {
        break missingId;
      }

      id = R.id.ivLogoProject;
      ImageView ivLogoProject = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoProject == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout, and it runs only after all eleven
      // lookups pass.
      return new FragmentAboutAppBinding((ConstraintLayout) rootView, btnEmail, btnFacebook, btnInstagram, btnNext, btnPhone, btnSite, btnTwitter, ivLogoProject, tvTitle, tvUrl, tvVersion);
    }
    // Reached only through a break. id names the first missing view, resolved to its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
