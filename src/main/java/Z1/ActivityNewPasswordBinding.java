/*
 * Gives typed access to the new password layout. inflate inflates it unattached, adds it to the
 * parent on request and passes the root to bind. bind looks up fourteen required children in a
 * fixed order, stops at the first absent one and throws with that view's resource name; otherwise
 * it builds the binding around the root ConstraintLayout. The included progress layout is not
 * stored as a plain view but wrapped in its own LoadingProgressViewBinding. The binding only holds
 * references; it keeps no other state.
 */
package Z1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.LoadingProgressViewBinding;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/** View binding for layout activity_new_password (NewPasswordActivity). */
public final class ActivityNewPasswordBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btConfirm;
  public final TextView detailText;
  public final TextView helperText;
  public final TextInputLayout inputLayout;
  public final AppCompatImageButton ivFlag;
  /**
   * Held as a nested binding that bind builds from the view found under the include's id, not as a
   * View.
   */
  public final LoadingProgressViewBinding progressLayout;
  public final RadioGroup radioGroup;
  /**
   * The three radio buttons are found from the root like every other child, so bind does not check
   * that they sit inside radioGroup.
   */
  public final RadioButton radioOption1;
  public final RadioButton radioOption2;
  public final RadioButton radioOption3;
  public final NestedScrollView scrollView;
  public final TextView subtitleText;
  public final TextView titleText;
  public final Toolbar toolbar;

  public ActivityNewPasswordBinding(ConstraintLayout rootView, MaterialButton btConfirm, TextView detailText, TextView helperText, TextInputLayout inputLayout, AppCompatImageButton ivFlag, LoadingProgressViewBinding progressLayout, RadioGroup radioGroup, RadioButton radioOption1, RadioButton radioOption2, RadioButton radioOption3, NestedScrollView scrollView, TextView subtitleText, TextView titleText, Toolbar toolbar) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.detailText = detailText;
    this.helperText = helperText;
    this.inputLayout = inputLayout;
    this.ivFlag = ivFlag;
    this.progressLayout = progressLayout;
    this.radioGroup = radioGroup;
    this.radioOption1 = radioOption1;
    this.radioOption2 = radioOption2;
    this.radioOption3 = radioOption3;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityNewPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNewPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the layout's own root; parent,
    // when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_new_password, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNewPasswordBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labelled block leaves it naming the
    // first missing view. For example, a layout lacking both helperText and toolbar reports
    // helperText, because lookups stop there.
    missingId: {
      id = R.id.btConfirm;
      MaterialButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.helperText;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      AppCompatImageButton ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      // The include is first found as a plain View, so a missing include breaks with its own id
      // like any other child.
      View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutView == null) {
        break missingId;
      }
      // The include's view is handed to its binding here, in the middle of the sequence, before
      // radioGroup and the later views are searched.
      LoadingProgressViewBinding progressLayout = LoadingProgressViewBinding.bind(progressLayoutView);

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioOption1;
      RadioButton radioOption1 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption1 == null) {
        break missingId;
      }

      id = R.id.radioOption2;
      RadioButton radioOption2 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption2 == null) {
        break missingId;
      }

      id = R.id.radioOption3;
      RadioButton radioOption3 = ViewBindings.findChildViewById(rootView, id);
      if (radioOption3 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root fails here
      // with ClassCastException.
      return new ActivityNewPasswordBinding((ConstraintLayout) rootView, btConfirm, detailText, helperText, inputLayout, ivFlag, progressLayout, radioGroup, radioOption1, radioOption2, radioOption3, scrollView, subtitleText, titleText, toolbar);
    }
    // getResourceName gives the id's full package:type/entry name, so the exception names the
    // exact view instead of bind returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
