/*
 * Wraps the views of the activity_profile_edit layout, the profile form with its text inputs,
 * gender spinner, photo area and progress bar, as typed fields. bind finds the eighteen required
 * children by id and passes them to the constructor. The constructor also fills a second set of
 * fields that point at the same input views, and looks up the photo image directly. Text typed
 * into edCpfProfile is therefore the same text read through edtDocumentProfile, since both fields
 * hold one view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding for layout activity_profile_edit (ProfileEditActivity). */
public final class ActivityProfileEditBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and also searched by the constructor for the
   * photo image.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btUpdateEdit;
  public final ImageButton btnBack;
  public final TextInputEditText edCnpjProfile;
  public final TextInputEditText edCpfProfile;
  public final TextInputEditText edEmailProfile;
  public final TextInputEditText edPhoneProfile;
  public final TextInputEditText edProfileName;
  public final TextInputEditText edtDobProfile;
  public final ConstraintLayout layoutPhoto;
  public final ConstraintLayout layoutSpinner;
  public final ProgressBar progressBar;
  public final Spinner spinnerGender;
  public final TextInputLayout tilCnpj;
  public final TextInputLayout tilCpf;
  public final TextInputLayout tilDob;
  public final TextInputLayout tilDocumentHint;
  public final TextView tvDescription;
  public final TextView tvTitle;

  /** The same fields under the names the profile save reads (document = CPF, last name = CNPJ field). */
  public final TextInputEditText edtDocumentProfile;
  public final TextInputEditText edtEmailProfile;
  public final TextInputEditText edtNameProfile;
  public final TextInputEditText edtPhoneProfile;
  public final TextInputEditText edtLastNameProfile;

  /** The chosen profile photo, inside layoutPhoto. */
  public final ImageView ivPhotoProfile;

  /**
   * Public, so code can build a binding from views it already holds. No argument is checked, and
   * rootView must be non-null because the constructor calls findViewById on it.
   */
  public ActivityProfileEditBinding(ConstraintLayout rootView, MaterialButton btUpdateEdit, ImageButton btnBack, TextInputEditText edCnpjProfile, TextInputEditText edCpfProfile, TextInputEditText edEmailProfile, TextInputEditText edPhoneProfile, TextInputEditText edProfileName, TextInputEditText edtDobProfile, ConstraintLayout layoutPhoto, ConstraintLayout layoutSpinner, ProgressBar progressBar, Spinner spinnerGender, TextInputLayout tilCnpj, TextInputLayout tilCpf, TextInputLayout tilDob, TextInputLayout tilDocumentHint, TextView tvDescription, TextView tvTitle) {
    this.rootView = rootView;
    this.btUpdateEdit = btUpdateEdit;
    this.btnBack = btnBack;
    this.edCnpjProfile = edCnpjProfile;
    this.edCpfProfile = edCpfProfile;
    this.edEmailProfile = edEmailProfile;
    this.edPhoneProfile = edPhoneProfile;
    this.edProfileName = edProfileName;
    this.edtDobProfile = edtDobProfile;
    this.layoutPhoto = layoutPhoto;
    this.layoutSpinner = layoutSpinner;
    this.progressBar = progressBar;
    this.spinnerGender = spinnerGender;
    this.tilCnpj = tilCnpj;
    this.tilCpf = tilCpf;
    this.tilDob = tilDob;
    this.tilDocumentHint = tilDocumentHint;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    // These five assignments copy references, not views, so setting text through either name of a
    // pair changes the one shared input field.
    this.edtDocumentProfile = edCpfProfile;
    this.edtEmailProfile = edEmailProfile;
    this.edtNameProfile = edProfileName;
    this.edtPhoneProfile = edPhoneProfile;
    this.edtLastNameProfile = edCnpjProfile;
    // Unlike the lookups in bind, this one is not checked, so ivPhotoProfile is null when the
    // layout has no view with that id. findViewById also matches the root itself, not only its
    // descendants.
    this.ivPhotoProfile = rootView.findViewById(R.id.ivPhotoProfile);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given a container's layout
   * parameters.
   */
  public static ActivityProfileEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind receives the layout root, then attaches it only on request; parent
   * must be non-null when attachToParent is true.
   */
  public static ActivityProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityProfileEditBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of the labelled block leaves id on the
    // first view not found, and the code after the block reports that one. ivPhotoProfile is not
    // among these checks.
    missingId: {
      id = R.id.btUpdateEdit;
      MaterialButton btUpdateEdit = ViewBindings.findChildViewById(rootView, id);
      if (btUpdateEdit == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.edCnpjProfile;
      TextInputEditText edCnpjProfile = ViewBindings.findChildViewById(rootView, id);
      if (edCnpjProfile == null) {
        break missingId;
      }

      id = R.id.edCpfProfile;
      TextInputEditText edCpfProfile = ViewBindings.findChildViewById(rootView, id);
      if (edCpfProfile == null) {
        break missingId;
      }

      id = R.id.edEmailProfile;
      TextInputEditText edEmailProfile = ViewBindings.findChildViewById(rootView, id);
      if (edEmailProfile == null) {
        break missingId;
      }

      id = R.id.edPhoneProfile;
      TextInputEditText edPhoneProfile = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneProfile == null) {
        break missingId;
      }

      id = R.id.edProfileName;
      TextInputEditText edProfileName = ViewBindings.findChildViewById(rootView, id);
      if (edProfileName == null) {
        break missingId;
      }

      id = R.id.edtDobProfile;
      TextInputEditText edtDobProfile = ViewBindings.findChildViewById(rootView, id);
      if (edtDobProfile == null) {
        break missingId;
      }

      // layoutPhoto and layoutSpinner are typed as ConstraintLayout, so a container of another
      // class under these ids fails with a ClassCastException at this assignment.
      id = R.id.layoutPhoto;
      ConstraintLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.layoutSpinner;
      ConstraintLayout layoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinner == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinnerGender;
      Spinner spinnerGender = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGender == null) {
        break missingId;
      }

      id = R.id.tilCnpj;
      TextInputLayout tilCnpj = ViewBindings.findChildViewById(rootView, id);
      if (tilCnpj == null) {
        break missingId;
      }

      id = R.id.tilCpf;
      TextInputLayout tilCpf = ViewBindings.findChildViewById(rootView, id);
      if (tilCpf == null) {
        break missingId;
      }

      id = R.id.tilDob;
      TextInputLayout tilDob = ViewBindings.findChildViewById(rootView, id);
      if (tilDob == null) {
        break missingId;
      }

      id = R.id.tilDocumentHint;
      TextInputLayout tilDocumentHint = ViewBindings.findChildViewById(rootView, id);
      if (tilDocumentHint == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all eighteen lookups succeeded; the root itself must be a
      // ConstraintLayout for the cast to pass.
      return new ActivityProfileEditBinding((ConstraintLayout) rootView, btUpdateEdit, btnBack, edCnpjProfile, edCpfProfile, edEmailProfile, edPhoneProfile, edProfileName, edtDobProfile, layoutPhoto, layoutSpinner, progressBar, spinnerGender, tilCnpj, tilCpf, tilDob, tilDocumentHint, tvDescription, tvTitle);
    }
    // The name comes from the app's resources, so the message shows the id as declared in the
    // layout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
