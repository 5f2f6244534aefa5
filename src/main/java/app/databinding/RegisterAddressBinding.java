/*
 * Binds the register_address form. bind looks up eleven views under the root: two buttons, the
 * background image, the progress bar and seven text fields. The binding exposes them as public
 * fields, plus five getters that alias address fields. Both inflate forms end in bind, so a
 * binding made that way either has every view or is never built. The root must be a
 * ConstraintLayout, or the cast at the end of bind throws ClassCastException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** View binding for layout register_address (RegisterAddressActivity). */
public final class RegisterAddressBinding implements ViewBinding {
  /**
   * getRoot returns this view: the one given to bind, cast, and not a looked-up child.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btBack;
  public final MaterialButton btCreateAccount;
  public final ImageView ivBackground;
  public final ProgressBar progressBar;
  /**
   * Every text field is required, and bind throws before construction if any is absent, so in a
   * binding made by bind none of these fields is null.
   */
  public final TextInputEditText tieBairro;
  public final TextInputEditText tieCep;
  public final TextInputEditText tieCidade;
  public final TextInputEditText tieComplemento;
  public final TextInputEditText tieEstado;
  public final TextInputEditText tieNumero;
  public final TextInputEditText tieStreet;

  public RegisterAddressBinding(ConstraintLayout rootView, MaterialButton btBack, MaterialButton btCreateAccount, ImageView ivBackground, ProgressBar progressBar, TextInputEditText tieBairro, TextInputEditText tieCep, TextInputEditText tieCidade, TextInputEditText tieComplemento, TextInputEditText tieEstado, TextInputEditText tieNumero, TextInputEditText tieStreet) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btCreateAccount = btCreateAccount;
    this.ivBackground = ivBackground;
    this.progressBar = progressBar;
    this.tieBairro = tieBairro;
    this.tieCep = tieCep;
    this.tieCidade = tieCidade;
    this.tieComplemento = tieComplemento;
    this.tieEstado = tieEstado;
    this.tieNumero = tieNumero;
    this.tieStreet = tieStreet;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RegisterAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegisterAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout root that bind
    // needs. The root is added to parent by hand. Passing parent still lets the root's layout
    // attributes resolve against it.
    View root = inflater.inflate(R.layout.register_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegisterAddressBinding bind(View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view in
    // check order. For example, if both tieCep and tieStreet are absent, the checks stop at tieCep
    // and the message names tieCep.
    int id;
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

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tieBairro;
      TextInputEditText tieBairro = ViewBindings.findChildViewById(rootView, id);
      if (tieBairro == null) {
        break missingId;
      }

      id = R.id.tieCep;
      TextInputEditText tieCep = ViewBindings.findChildViewById(rootView, id);
      if (tieCep == null) {
        break missingId;
      }

      id = R.id.tieCidade;
      TextInputEditText tieCidade = ViewBindings.findChildViewById(rootView, id);
      if (tieCidade == null) {
        break missingId;
      }

      id = R.id.tieComplemento;
      TextInputEditText tieComplemento = ViewBindings.findChildViewById(rootView, id);
      if (tieComplemento == null) {
        break missingId;
      }

      id = R.id.tieEstado;
      TextInputEditText tieEstado = ViewBindings.findChildViewById(rootView, id);
      if (tieEstado == null) {
        break missingId;
      }

      id = R.id.tieNumero;
      TextInputEditText tieNumero = ViewBindings.findChildViewById(rootView, id);
      if (tieNumero == null) {
        break missingId;
      }

      id = R.id.tieStreet;
      TextInputEditText tieStreet = ViewBindings.findChildViewById(rootView, id);
      if (tieStreet == null) {
        break missingId;
      }

      return new RegisterAddressBinding((ConstraintLayout) rootView, btBack, btCreateAccount, ivBackground, progressBar, tieBairro, tieCep, tieCidade, tieComplemento, tieEstado, tieNumero, tieStreet);
    }
    // getResourceName gives the id's full resource name, package:id/name, and the
    // NullPointerException carries it so the missing view can be traced in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The names the zip code answer (ZipcodeCallback) gives the address fields it fills.
  public TextInputEditText getAddress() {
    // getAddress returns tieStreet. There are no getters for tieCep or tieComplemento, so code
    // that uses only these five names never touches those two fields.
    return tieStreet;
  }

  public TextInputEditText getNumber() {
    return tieNumero;
  }

  public TextInputEditText getDistrict() {
    return tieBairro;
  }

  public TextInputEditText getCity() {
    return tieCidade;
  }

  public TextInputEditText getState() {
    return tieEstado;
  }
}
