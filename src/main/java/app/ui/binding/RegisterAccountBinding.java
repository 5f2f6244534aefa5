/*
 * Binds the register_account sign-up layout. bind resolves twenty-two required views in a fixed
 * order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID. The getters below are of two kinds. Some
 * return fields already resolved by bind under other names. Others find the document type group,
 * the document container and the seven password-rule icons under the root on every call, and bind
 * never checks those. Callers get a present view from the field-backed getters but must allow for
 * null from the searched ones.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** View binding for layout register_account (RegisterAccountActivity). */
public final class RegisterAccountBinding implements ViewBinding {
  /**
   * Root of the layout as cast by bind; the searching getters look under it on each call.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btBack;
  public final MaterialButton btCreateAccount;
  /**
   * cbCompany and the two terms checkboxes, cbTerms and checkBoxTerm, are separate required views;
   * bind fails if either terms box is absent.
   */
  public final CheckBox cbCompany;
  public final CheckBox cbTerms;
  public final CheckBox checkBoxTerm;
  public final ImageView ivBackground;
  public final ConstraintLayout layoutCnpj;
  public final ConstraintLayout layoutCpf;
  public final ConstraintLayout layoutSavedEmail;
  public final ProgressBar progress;
  public final TextInputEditText tieCnpj;
  public final TextInputEditText tieCpf;
  public final TextInputEditText tieDob;
  public final TextInputEditText tieEmail;
  public final TextInputEditText tieName;
  public final TextInputEditText tiePassaport;
  public final TextInputEditText tiePhone;
  public final TextInputEditText tieSenha;
  public final TextInputEditText tieSenhaConfirme;
  public final TextView tvDocumentLabel;
  public final TextView tvSavedEmail;
  public final TextView tvTermsLink;

  /**
   * Stores the views as given without checking them; only bind guarantees they are all present.
   */
  public RegisterAccountBinding(ConstraintLayout rootView, MaterialButton btBack, MaterialButton btCreateAccount, CheckBox cbCompany, CheckBox cbTerms, CheckBox checkBoxTerm, ImageView ivBackground, ConstraintLayout layoutCnpj, ConstraintLayout layoutCpf, ConstraintLayout layoutSavedEmail, ProgressBar progress, TextInputEditText tieCnpj, TextInputEditText tieCpf, TextInputEditText tieDob, TextInputEditText tieEmail, TextInputEditText tieName, TextInputEditText tiePassaport, TextInputEditText tiePhone, TextInputEditText tieSenha, TextInputEditText tieSenhaConfirme, TextView tvDocumentLabel, TextView tvSavedEmail, TextView tvTermsLink) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btCreateAccount = btCreateAccount;
    this.cbCompany = cbCompany;
    this.cbTerms = cbTerms;
    this.checkBoxTerm = checkBoxTerm;
    this.ivBackground = ivBackground;
    this.layoutCnpj = layoutCnpj;
    this.layoutCpf = layoutCpf;
    this.layoutSavedEmail = layoutSavedEmail;
    this.progress = progress;
    this.tieCnpj = tieCnpj;
    this.tieCpf = tieCpf;
    this.tieDob = tieDob;
    this.tieEmail = tieEmail;
    this.tieName = tieName;
    this.tiePassaport = tiePassaport;
    this.tiePhone = tiePhone;
    this.tieSenha = tieSenha;
    this.tieSenhaConfirme = tieSenhaConfirme;
    this.tvDocumentLabel = tvDocumentLabel;
    this.tvSavedEmail = tvSavedEmail;
    this.tvTermsLink = tvTermsLink;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RegisterAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegisterAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater returns the layout root rather than the parent,
    // which keeps the cast in bind valid. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.register_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegisterAccountBinding bind(View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id holding the failed ID. Every success
    // path returns inside the block, so the lines after it are reached only on failure.
    missingId: {
      id = R.id.btBack;
      MaterialButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btCreateAccount;
      MaterialButton btCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btCreateAccount == null) {
        break missingId;
      }

      id = R.id.cbCompany;
      CheckBox cbCompany = ViewBindings.findChildViewById(rootView, id);
      if (cbCompany == null) {
        break missingId;
      }

      id = R.id.cbTerms;
      CheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.checkBoxTerm;
      CheckBox checkBoxTerm = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTerm == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layoutCnpj;
      ConstraintLayout layoutCnpj = ViewBindings.findChildViewById(rootView, id);
      if (layoutCnpj == null) {
        break missingId;
      }

      id = R.id.layoutCpf;
      ConstraintLayout layoutCpf = ViewBindings.findChildViewById(rootView, id);
      if (layoutCpf == null) {
        break missingId;
      }

      id = R.id.layoutSavedEmail;
      ConstraintLayout layoutSavedEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutSavedEmail == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tieCnpj;
      TextInputEditText tieCnpj = ViewBindings.findChildViewById(rootView, id);
      if (tieCnpj == null) {
        break missingId;
      }

      id = R.id.tieCpf;
      TextInputEditText tieCpf = ViewBindings.findChildViewById(rootView, id);
      if (tieCpf == null) {
        break missingId;
      }

      id = R.id.tieDob;
      TextInputEditText tieDob = ViewBindings.findChildViewById(rootView, id);
      if (tieDob == null) {
        break missingId;
      }

      id = R.id.tieEmail;
      TextInputEditText tieEmail = ViewBindings.findChildViewById(rootView, id);
      if (tieEmail == null) {
        break missingId;
      }

      id = R.id.tieName;
      TextInputEditText tieName = ViewBindings.findChildViewById(rootView, id);
      if (tieName == null) {
        break missingId;
      }

      id = R.id.tiePassaport;
      TextInputEditText tiePassaport = ViewBindings.findChildViewById(rootView, id);
      if (tiePassaport == null) {
        break missingId;
      }

      id = R.id.tiePhone;
      TextInputEditText tiePhone = ViewBindings.findChildViewById(rootView, id);
      if (tiePhone == null) {
        break missingId;
      }

      id = R.id.tieSenha;
      TextInputEditText tieSenha = ViewBindings.findChildViewById(rootView, id);
      if (tieSenha == null) {
        break missingId;
      }

      id = R.id.tieSenhaConfirme;
      TextInputEditText tieSenhaConfirme = ViewBindings.findChildViewById(rootView, id);
      if (tieSenhaConfirme == null) {
        break missingId;
      }

      id = R.id.tvDocumentLabel;
      TextView tvDocumentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentLabel == null) {
        break missingId;
      }

      id = R.id.tvSavedEmail;
      TextView tvSavedEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedEmail == null) {
        break missingId;
      }

      id = R.id.tvTermsLink;
      TextView tvTermsLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsLink == null) {
        break missingId;
      }

      // Argument order has to match the constructor's parameter list. Swapping two views of the
      // same type, such as tieSenha and tieSenhaConfirme, would compile and bind the wrong fields.
      return new RegisterAccountBinding((ConstraintLayout) rootView, btBack, btCreateAccount, cbCompany, cbTerms, checkBoxTerm, ivBackground, layoutCnpj, layoutCpf, layoutSavedEmail, progress, tieCnpj, tieCpf, tieDob, tieEmail, tieName, tiePassaport, tiePhone, tieSenha, tieSenhaConfirme, tvDocumentLabel, tvSavedEmail, tvTermsLink);
    }
    // Resolves the failing numeric ID to its resource name, for example package:id/tvTermsLink, so
    // the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The names the sign-up's listeners (RadioCheckListener, TextFieldMapper, ImageResourceSetter)
  // give these views: the document fields and their containers, the password fields and the
  // seven password-rule icons.
  public TextInputEditText getDob() {
    return tieDob;
  }

  public TextInputEditText getDocumentNumberCpf() {
    // Same instance as the field bound in bind; no lookup happens here.
    return tieCpf;
  }

  public TextInputEditText getDocumentNumberCnpj() {
    return tieCnpj;
  }

  public ConstraintLayout getCpfContainer() {
    return layoutCpf;
  }

  public ConstraintLayout getCnpjContainer() {
    return layoutCnpj;
  }

  public com.google.android.material.textfield.TextInputLayout getDocumentContainer() {
    // Searched for on each call and never cached or checked by bind. It returns null when
    // tilDocument is absent, and a view of another class at that ID fails with ClassCastException
    // here.
    return rootView.findViewById(R.id.tilDocument);
  }

  public android.widget.RadioGroup getRadioGroup() {
    // Same per-call search, for rgDocumentType, so callers reading the checked radio button must
    // allow for null.
    return rootView.findViewById(R.id.rgDocumentType);
  }

  public TextInputEditText getPasswordInput() {
    // Same object as tieSenha, returned without a lookup; getConfirmPasswordInput likewise returns
    // tieSenhaConfirme.
    return tieSenha;
  }

  public TextInputEditText getConfirmPasswordInput() {
    return tieSenhaConfirme;
  }

  public ImageView getFirstRequirementIcon() {
    // Each of the seven icon getters searches the tree anew, with one ID per rule from
    // imgPasswordCheck1 to imgPasswordCheck7. Calling them on every text change repeats the search
    // each time, and any absent ID yields null.
    return rootView.findViewById(R.id.imgPasswordCheck1);
  }

  public ImageView getSecondRequirementIcon() {
    return rootView.findViewById(R.id.imgPasswordCheck2);
  }

  public ImageView getThirdRequirementIcon() {
    return rootView.findViewById(R.id.imgPasswordCheck3);
  }

  public ImageView getFourthRequirementIcon() {
    return rootView.findViewById(R.id.imgPasswordCheck4);
  }

  public ImageView getFifthRequirementIcon() {
    return rootView.findViewById(R.id.imgPasswordCheck5);
  }

  public ImageView getSixthRequirementIcon() {
    return rootView.findViewById(R.id.imgPasswordCheck6);
  }

  public ImageView getSeventhRequirementIcon() {
    return rootView.findViewById(R.id.imgPasswordCheck7);
  }
}
