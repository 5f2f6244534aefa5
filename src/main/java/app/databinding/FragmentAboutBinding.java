/*
 * Binds the fragment_about screen. inflate produces the view tree, and bind gathers six
 * MaterialButtons, the logo image and four text views into final fields, in declaration order. The
 * first view not found ends the search and raises an exception naming its ID. A returned binding
 * therefore always holds eleven non-null views under a ConstraintLayout root.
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

/** View binding for layout fragment_about (AboutFragment). */
public final class FragmentAboutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnEmail;
  public final MaterialButton btnFacebook;
  public final MaterialButton btnInstagram;
  public final MaterialButton btnPhone;
  public final MaterialButton btnTwitter;
  public final MaterialButton btnWebsite;
  public final ImageView ivLogoProject;
  public final TextView projectName;
  public final TextView tvTitle;
  public final TextView tvUrl;
  public final TextView versionText;

  /**
   * Plain field assignment; use bind or inflate to get the non-null guarantee.
   */
  public FragmentAboutBinding(ConstraintLayout rootView, MaterialButton btnEmail, MaterialButton btnFacebook, MaterialButton btnInstagram, MaterialButton btnPhone, MaterialButton btnTwitter, MaterialButton btnWebsite, ImageView ivLogoProject, TextView projectName, TextView tvTitle, TextView tvUrl, TextView versionText) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnFacebook = btnFacebook;
    this.btnInstagram = btnInstagram;
    this.btnPhone = btnPhone;
    this.btnTwitter = btnTwitter;
    this.btnWebsite = btnWebsite;
    this.ivLogoProject = ivLogoProject;
    this.projectName = projectName;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.versionText = versionText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAboutBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attach, the caller owns adding the root, and its layout params
    // come from that container.
    return inflate(inflater, null, false);
  }

  public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root itself, which bind needs;
    // with true it would return the parent. Attachment, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAboutBinding bind(View rootView) {
    int id;
    // Search order is btnEmail, btnFacebook, btnInstagram, btnPhone, btnTwitter, btnWebsite,
    // ivLogoProject, projectName, tvTitle, tvUrl, versionText. If projectName and tvUrl were both
    // absent, only projectName would be reported, because its break comes first and tvUrl is never
    // searched.
    missingId: {
      id = R.id.btnEmail;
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

      id = R.id.btnPhone;
      MaterialButton btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btnTwitter;
      MaterialButton btnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitter == null) {
        break missingId;
      }

      id = R.id.btnWebsite;
      MaterialButton btnWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnWebsite == null) {
        break missingId;
      }

      id = R.id.ivLogoProject;
      ImageView ivLogoProject = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoProject == null) {
        break missingId;
      }

      id = R.id.projectName;
      // A view found with this ID that is not a TextView throws ClassCastException rather than the
      // missing-view error.
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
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

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // ClassCastException here if the bound root is not a ConstraintLayout.
      return new FragmentAboutBinding((ConstraintLayout) rootView, btnEmail, btnFacebook, btnInstagram, btnPhone, btnTwitter, btnWebsite, ivLogoProject, projectName, tvTitle, tvUrl, versionText);
    }
    // The resource name lookup happens only on this failure path, so a successful bind never pays
    // for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
