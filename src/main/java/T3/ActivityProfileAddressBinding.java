/*
 * Gives typed access to the profile address layout. inflate inflates the layout without attaching
 * it, adds it to the parent when asked, and hands the root to bind, which looks up the three
 * required children and throws if one is absent. The seven address text fields are not stored in
 * fields; each getter searches the root again on every call. The second group of getters returns
 * the same seven views under other names, so text written through one name is what the other name
 * reads.
 */
package T3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout activity_profile_address (ProfileAddressActivity). */
public final class ActivityProfileAddressBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;
  public final MaterialButton btUpdateEdit;
  public final ProgressBar progressBar;

  public ActivityProfileAddressBinding(ConstraintLayout rootView, ImageButton backButton, MaterialButton btUpdateEdit, ProgressBar progressBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btUpdateEdit = btUpdateEdit;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityProfileAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityProfileAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's own root,
    // which bind expects; parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_profile_address, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityProfileAddressBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labelled block leaves it naming the
    // first missing view in this order; later views are not checked.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btUpdateEdit;
      MaterialButton btUpdateEdit = ViewBindings.findChildViewById(rootView, id);
      if (btUpdateEdit == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root fails here
      // with ClassCastException.
      return new ActivityProfileAddressBinding((ConstraintLayout) rootView, backButton, btUpdateEdit, progressBar);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The address fields the save button reads (ProfileClickListener), looked up in the root.
  public EditText getEdStreet() {
    // Not cached: findViewById walks the tree on each call and returns null when no view has this
    // id.
    return rootView.findViewById(R.id.edStreet);
  }

  public EditText getEdAddressProfile() {
    return rootView.findViewById(R.id.edAddressProfile);
  }

  public EditText getEdNumber() {
    return rootView.findViewById(R.id.edNumber);
  }

  public EditText getEdComplement() {
    return rootView.findViewById(R.id.edComplement);
  }

  public EditText getEdNeighborhood() {
    return rootView.findViewById(R.id.edNeighborhood);
  }

  public EditText getEdCity() {
    return rootView.findViewById(R.id.edCity);
  }

  public EditText getEdZipCode() {
    return rootView.findViewById(R.id.edZipCode);
  }

  // The same fields under the names the address screen fills from the stored address.
  public EditText getProfileAddressLayout() {
    // Each of these delegates to one getter above: address to street, state to edAddressProfile,
    // district to neighborhood and additional information to complement, while city, number and
    // zip code go to their namesakes.
    return getEdStreet();
  }

  public EditText getProfileStateLayout() {
    return getEdAddressProfile();
  }

  public EditText getProfileCityLayout() {
    return getEdCity();
  }

  public EditText getProfileNumberLayout() {
    return getEdNumber();
  }

  public EditText getProfileDistrictLayout() {
    return getEdNeighborhood();
  }

  public EditText getProfileZipcodeLayout() {
    return getEdZipCode();
  }

  public EditText getProfileAdditionalInformationLayout() {
    return getEdComplement();
  }
}
