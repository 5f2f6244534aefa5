/*
 * Binds the login-credentials screen in two stages. bind first finds eleven required views inside
 * a labeled block, and the first one missing leads to an exception naming its id. bindMore then
 * fills a second set of non-final fields with unchecked findViewById calls, so those fields are
 * null when their views are absent. bindMore is package-private and is chained onto the
 * constructor in bind. A binding built directly with the public constructor keeps those extra
 * fields null. Two accessors expose the password field and the show-password box under the names
 * other code reads.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

/** View binding for layout activity_login_credentials (LoginCredentialsActivity). */
public final class ActivityLoginCredentialsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btLogin;
  public final ImageView ivFlag;
  public final ProgressBar pbLoading;
  public final Spinner spLoginType;
  public final SwitchMaterial swRemember;
  public final TextInputEditText tieCountry;
  public final TextInputEditText tieCpf;
  public final TextInputEditText tieEmail;
  public final TextInputEditText tieSenha;
  public final TextInputEditText tieditTelefone;
  public final TextView tvTerms;

  /**
   * Only the required views are set here. The extra fields such as ivClose and cbTerms stay null
   * until bindMore runs, and only bind calls it.
   */
  public ActivityLoginCredentialsBinding(ConstraintLayout rootView, MaterialButton btLogin, ImageView ivFlag, ProgressBar pbLoading, Spinner spLoginType, SwitchMaterial swRemember, TextInputEditText tieCountry, TextInputEditText tieCpf, TextInputEditText tieEmail, TextInputEditText tieSenha, TextInputEditText tieditTelefone, TextView tvTerms) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.ivFlag = ivFlag;
    this.pbLoading = pbLoading;
    this.spLoginType = spLoginType;
    this.swRemember = swRemember;
    this.tieCountry = tieCountry;
    this.tieCpf = tieCpf;
    this.tieEmail = tieEmail;
    this.tieSenha = tieSenha;
    this.tieditTelefone = tieditTelefone;
    this.tvTerms = tvTerms;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginCredentialsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLoginCredentialsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginCredentialsBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the missing view. For example,
    // if tieEmail is absent, tieSenha and the views after it are never looked up.
    missingId: {
      id = R.id.btLogin;
      MaterialButton btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.spLoginType;
      Spinner spLoginType = ViewBindings.findChildViewById(rootView, id);
      if (spLoginType == null) {
        break missingId;
      }

      id = R.id.swRemember;
      SwitchMaterial swRemember = ViewBindings.findChildViewById(rootView, id);
      if (swRemember == null) {
        break missingId;
      }

      id = R.id.tieCountry;
      TextInputEditText tieCountry = ViewBindings.findChildViewById(rootView, id);
      if (tieCountry == null) {
        break missingId;
      }

      id = R.id.tieCpf;
      TextInputEditText tieCpf = ViewBindings.findChildViewById(rootView, id);
      if (tieCpf == null) {
        break missingId;
      }

      id = R.id.tieEmail;
      TextInputEditText tieEmail = ViewBindings.findChildViewById(rootView, id);
      if (tieEmail == null) {
        break missingId;
      }

      id = R.id.tieSenha;
      TextInputEditText tieSenha = ViewBindings.findChildViewById(rootView, id);
      if (tieSenha == null) {
        break missingId;
      }

      id = R.id.tieditTelefone;
      TextInputEditText tieditTelefone = ViewBindings.findChildViewById(rootView, id);
      if (tieditTelefone == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // bindMore runs only after every required view has been found, and it returns this same
      // instance, so bind hands back a fully filled binding.
      return new ActivityLoginCredentialsBinding((ConstraintLayout) rootView, btLogin, ivFlag, pbLoading, spLoginType, swRemember, tieCountry, tieCpf, tieEmail, tieSenha, tieditTelefone, tvTerms).bindMore(rootView);
    }
    // Reached only through a break from the block above; the message carries the full resource
    // name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The login screen's other views: background, close and back buttons, forgot-password link,
  // terms box and the extra form some cities show.
  public ImageView ivBackground;
  /**
   * These fields are not final because bindMore assigns them after construction. Code in the same
   * package could also replace them later.
   */
  public ImageView ivClose;
  public View btBack;
  public TextView tvForgotPassword;
  public android.widget.CheckBox cbTerms;
  public IncludeForm includeForm;

  /** The extra form block (hidden unless a city shows it). */
  public static final class IncludeForm {
    public final View container;

    public IncludeForm(View container) {
      this.container = container;
    }
  }

  /**
   * These lookups are not checked, so any of these fields may be null. Unlike the required views,
   * a missing one here does not stop the binding from being created.
   */
  ActivityLoginCredentialsBinding bindMore(View rootView) {
    ivBackground = rootView.findViewById(R.id.ivBackground);
    ivClose = rootView.findViewById(R.id.ivClose);
    btBack = rootView.findViewById(R.id.btBack);
    tvForgotPassword = rootView.findViewById(R.id.tvForgotPassword);
    cbTerms = rootView.findViewById(R.id.cbTerms);
    // includeForm itself is never null after bindMore, but its container is null when the layout
    // has no includeForm view. Callers must check container, not the holder.
    includeForm = new IncludeForm(rootView.findViewById(R.id.includeForm));
    return this;
  }

  /** The password field under the name the show-password box's listener (CheckChangeAction) reads. */
  public TextInputEditText getPasswordInput() {
    // This returns tieSenha, the required field found in bind, so after bind it is never null.
    return tieSenha;
  }

  /** The box that shows the password (cbTerms), under the name that listener reads. */
  public android.widget.CheckBox getShowPasswordCheckBox() {
    // cbTerms comes from bindMore's unchecked lookup, so this returns null when the layout has no
    // cbTerms view or when bindMore has not run.
    return cbTerms;
  }
}
