/*
 * Binds fragment_profile: a LinearLayout root holding the delete, edit, logout and address
 * buttons, the profile image and a progress bar. bind requires five of these views and throws
 * naming the first one absent. The address button is not among them. The constructor finds it
 * itself with findViewById, so it is null whenever the layout has no such id. Only the
 * three-argument inflate exists here, so callers must supply the parent and the attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout fragment_profile (ProfileFragment). */
public final class FragmentProfileBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btDeleteAccount;

  /** Opens the profile's address (ProfileAddressActivity). */
  public final Button btEditAddress;
  public final Button btEditProfile;
  public final Button btLogout;
  public final ImageView profileImage;
  public final ProgressBar progressBar;

  /**
   * Unlike the other fields, btEditAddress is not passed in. It is looked up under rootView here,
   * so every caller of this constructor gets it from the given root.
   */
  public FragmentProfileBinding(LinearLayout rootView, Button btDeleteAccount, Button btEditProfile, Button btLogout, ImageView profileImage, ProgressBar progressBar) {
    this.rootView = rootView;
    this.btDeleteAccount = btDeleteAccount;
    this.btEditAddress = rootView.findViewById(R.id.btEditAddress);
    this.btEditProfile = btEditProfile;
    this.btLogout = btLogout;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order delete, edit profile, logout, image, progress bar. The first null
   * decides which id the error reports.
   */
  public static FragmentProfileBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btDeleteAccount;
      Button btDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btDeleteAccount == null) {
        break missingId;
      }
      id = R.id.btEditProfile;
      Button btEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btEditProfile == null) {
        break missingId;
      }
      id = R.id.btLogout;
      Button btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }
      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new FragmentProfileBinding((LinearLayout) rootView, btDeleteAccount, btEditProfile, btLogout, profileImage, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
