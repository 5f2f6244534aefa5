/*
 * Holds typed references to the views of the account-creation form so callers reach them without
 * repeated lookups. The static inflate methods build the view tree and hand its root to bind. bind
 * resolves every required child by id, stops at the first one absent and throws naming it, and
 * otherwise builds the instance through the constructor. It then fills two optional labels, which
 * may stay null. The getters at the end return the same views under other names, so listeners
 * written against those names read the fields bind has set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding for the included layout content_create_account. */
public final class ContentCreateAccountBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and exposed only through getRoot, so the view the
   * caller places on screen is the one every field below was found under.
   */
  private final ConstraintLayout rootView;

  /**
   * Required views: each is final and set once by the constructor, and through bind each is
   * non-null, because bind throws before construction if any lookup fails.
   */
  public final MaterialButton btCreateAccount;
  public final CheckBox cbAcceptConsent;
  public final CheckBox cbAcceptTerms;
  public final CheckBox cbPrivacy;
  public final ConstraintLayout clDocumentPhoto;
  public final ConstraintLayout clEnterprise;
  public final ConstraintLayout clGender;
  public final ConstraintLayout clNotice;
  public final ImageView ivFlag;
  public final ProgressBar pbLoading;
  public final RadioGroup rgDocumentType;
  public final Spinner spEnterprise;
  public final Spinner spGender;
  public final TextInputEditText tieCnpj;
  public final TextInputEditText tieCpf;
  public final TextInputEditText tieDob;
  public final TextInputEditText tieEmail;
  public final TextInputEditText tieName;
  public final TextInputEditText tiePassaport;
  public final TextInputEditText tiePassword;
  public final TextInputEditText tiePasswordConfirmation;
  public final TextInputEditText tieRua;
  public final TextInputEditText tieStreetComplement;
  public final TextInputEditText tieStreetNumber;
  public final TextInputEditText tieTelefone;
  public final TextInputLayout tilCpf;
  public final TextInputLayout tilEnterprise;
  public final TextInputLayout tilPassaport;
  public final TextView tvDocumentPhoto;
  public final TextView tvFaq;
  public final TextView tvNotice;
  /** The show-password label and the name's counter (the sign-up listeners recolour and resize them). */
  public TextView showPasswordLabel;
  public TextView counterText;

  /**
   * Stores the arguments as given, with no checks of its own; only bind guarantees they are
   * non-null, so code calling this directly must supply every view. showPasswordLabel and
   * counterText are not parameters and stay null here.
   */
  public ContentCreateAccountBinding(ConstraintLayout rootView, MaterialButton btCreateAccount, CheckBox cbAcceptConsent, CheckBox cbAcceptTerms, CheckBox cbPrivacy, ConstraintLayout clDocumentPhoto, ConstraintLayout clEnterprise, ConstraintLayout clGender, ConstraintLayout clNotice, ImageView ivFlag, ProgressBar pbLoading, RadioGroup rgDocumentType, Spinner spEnterprise, Spinner spGender, TextInputEditText tieCnpj, TextInputEditText tieCpf, TextInputEditText tieDob, TextInputEditText tieEmail, TextInputEditText tieName, TextInputEditText tiePassaport, TextInputEditText tiePassword, TextInputEditText tiePasswordConfirmation, TextInputEditText tieRua, TextInputEditText tieStreetComplement, TextInputEditText tieStreetNumber, TextInputEditText tieTelefone, TextInputLayout tilCpf, TextInputLayout tilEnterprise, TextInputLayout tilPassaport, TextView tvDocumentPhoto, TextView tvFaq, TextView tvNotice) {
    this.rootView = rootView;
    this.btCreateAccount = btCreateAccount;
    this.cbAcceptConsent = cbAcceptConsent;
    this.cbAcceptTerms = cbAcceptTerms;
    this.cbPrivacy = cbPrivacy;
    this.clDocumentPhoto = clDocumentPhoto;
    this.clEnterprise = clEnterprise;
    this.clGender = clGender;
    this.clNotice = clNotice;
    this.ivFlag = ivFlag;
    this.pbLoading = pbLoading;
    this.rgDocumentType = rgDocumentType;
    this.spEnterprise = spEnterprise;
    this.spGender = spGender;
    this.tieCnpj = tieCnpj;
    this.tieCpf = tieCpf;
    this.tieDob = tieDob;
    this.tieEmail = tieEmail;
    this.tieName = tieName;
    this.tiePassaport = tiePassaport;
    this.tiePassword = tiePassword;
    this.tiePasswordConfirmation = tiePasswordConfirmation;
    this.tieRua = tieRua;
    this.tieStreetComplement = tieStreetComplement;
    this.tieStreetNumber = tieStreetNumber;
    this.tieTelefone = tieTelefone;
    this.tilCpf = tilCpf;
    this.tilEnterprise = tilEnterprise;
    this.tilPassaport = tilPassaport;
    this.tvDocumentPhoto = tvDocumentPhoto;
    this.tvFaq = tvFaq;
    this.tvNotice = tvNotice;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: the root gets no LayoutParams from its layout_
   * attributes and is left unattached, for callers that place it themselves.
   */
  public static ContentCreateAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false in every case, so parent only supplies LayoutParams for the
   * root. When attaching is asked for, addView does it afterwards, and bind then runs on the root
   * either way. Passing attachToParent true with a null parent fails with NullPointerException at
   * addView.
   */
  public static ContentCreateAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required views in declaration order inside the labelled block; a null result
   * jumps past construction with id still holding the failing id, so only the first absent view is
   * reported. Example: if the layout lacked cbAcceptTerms, the lookups for btCreateAccount and
   * cbAcceptConsent succeed. id is then set to R.id.cbAcceptTerms, the check breaks out, and the
   * exception names that id. No binding is returned unless all thirty-one required views are
   * found.
   */
  public static ContentCreateAccountBinding bind(View rootView) {
    // Declared outside the block so its last value is still in scope after a break, where it feeds
    // the error message.
    int id;
    missingId: {
      id = R.id.btCreateAccount;
      MaterialButton btCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btCreateAccount == null) {
        break missingId;
      }

      id = R.id.cbAcceptConsent;
      CheckBox cbAcceptConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptConsent == null) {
        break missingId;
      }

      id = R.id.cbAcceptTerms;
      CheckBox cbAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptTerms == null) {
        break missingId;
      }

      id = R.id.cbPrivacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.clDocumentPhoto;
      ConstraintLayout clDocumentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clDocumentPhoto == null) {
        break missingId;
      }

      id = R.id.clEnterprise;
      ConstraintLayout clEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (clEnterprise == null) {
        break missingId;
      }

      id = R.id.clGender;
      ConstraintLayout clGender = ViewBindings.findChildViewById(rootView, id);
      if (clGender == null) {
        break missingId;
      }

      id = R.id.clNotice;
      ConstraintLayout clNotice = ViewBindings.findChildViewById(rootView, id);
      if (clNotice == null) {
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

      id = R.id.rgDocumentType;
      RadioGroup rgDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (rgDocumentType == null) {
        break missingId;
      }

      id = R.id.spEnterprise;
      Spinner spEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (spEnterprise == null) {
        break missingId;
      }

      id = R.id.spGender;
      Spinner spGender = ViewBindings.findChildViewById(rootView, id);
      if (spGender == null) {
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

      id = R.id.tiePassword;
      TextInputEditText tiePassword = ViewBindings.findChildViewById(rootView, id);
      if (tiePassword == null) {
        break missingId;
      }

      id = R.id.tiePasswordConfirmation;
      TextInputEditText tiePasswordConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tiePasswordConfirmation == null) {
        break missingId;
      }

      id = R.id.tieRua;
      TextInputEditText tieRua = ViewBindings.findChildViewById(rootView, id);
      if (tieRua == null) {
        break missingId;
      }

      id = R.id.tieStreetComplement;
      TextInputEditText tieStreetComplement = ViewBindings.findChildViewById(rootView, id);
      if (tieStreetComplement == null) {
        break missingId;
      }

      id = R.id.tieStreetNumber;
      TextInputEditText tieStreetNumber = ViewBindings.findChildViewById(rootView, id);
      if (tieStreetNumber == null) {
        break missingId;
      }

      id = R.id.tieTelefone;
      TextInputEditText tieTelefone = ViewBindings.findChildViewById(rootView, id);
      if (tieTelefone == null) {
        break missingId;
      }

      id = R.id.tilCpf;
      TextInputLayout tilCpf = ViewBindings.findChildViewById(rootView, id);
      if (tilCpf == null) {
        break missingId;
      }

      id = R.id.tilEnterprise;
      TextInputLayout tilEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (tilEnterprise == null) {
        break missingId;
      }

      id = R.id.tilPassaport;
      TextInputLayout tilPassaport = ViewBindings.findChildViewById(rootView, id);
      if (tilPassaport == null) {
        break missingId;
      }

      id = R.id.tvDocumentPhoto;
      TextView tvDocumentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentPhoto == null) {
        break missingId;
      }

      id = R.id.tvFaq;
      TextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so binding a view of any other type throws
      // ClassCastException even when every child was found.
      ContentCreateAccountBinding binding = new ContentCreateAccountBinding((ConstraintLayout) rootView, btCreateAccount, cbAcceptConsent, cbAcceptTerms, cbPrivacy, clDocumentPhoto, clEnterprise, clGender, clNotice, ivFlag, pbLoading, rgDocumentType, spEnterprise, spGender, tieCnpj, tieCpf, tieDob, tieEmail, tieName, tiePassaport, tiePassword, tiePasswordConfirmation, tieRua, tieStreetComplement, tieStreetNumber, tieTelefone, tilCpf, tilEnterprise, tilPassaport, tvDocumentPhoto, tvFaq, tvNotice);
      // These two are looked up with plain findViewById after construction and are not among the
      // required checks. When the layout has no such id, the field stays null instead of raising
      // the missing-view exception, so users of these fields must allow for null.
      binding.showPasswordLabel = rootView.findViewById(R.id.showPasswordLabel);
      binding.counterText = rootView.findViewById(R.id.counterText);
      return binding;
    }
    // Turns the failing id into its full resource name, in the package:type/entry form Resources
    // uses, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The password fields under the names the sign-up's text mapper reads. */
  public TextInputEditText getPasswordInput() {
    return tiePassword;
  }

  public TextInputEditText getConfirmPasswordInput() {
    return tiePasswordConfirmation;
  }

  /** The names the document type listener (RadioCheckListener) gives the document views. */
  public TextInputEditText getDob() {
    return tieDob;
  }

  public RadioGroup getRadioGroup() {
    return rgDocumentType;
  }

  public TextInputLayout getCpfContainer() {
    return tilCpf;
  }

  public TextInputLayout getDocumentContainer() {
    return tilCpf;
  }

  /**
   * Not held in a field: each call searches the tree again for R.id.tilCnpj. That id is not among
   * bind's required checks, so the result is null when the layout has no such view.
   */
  public View getCnpjContainer() {
    return rootView.findViewById(R.id.tilCnpj);
  }

  /**
   * These expose tieCpf and tieCnpj under the listener's names; through bind both are non-null.
   */
  public TextInputEditText getDocumentNumberCpf() {
    return tieCpf;
  }

  public TextInputEditText getDocumentNumberCnpj() {
    return tieCnpj;
  }
}
