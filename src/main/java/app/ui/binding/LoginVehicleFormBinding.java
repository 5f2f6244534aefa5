/*
 * Holds typed references to the eight required child views of the login_form layout, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind searches for each ID in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names that ID. Only a fully resolved set of views
 * reaches the constructor, and the fields are set once there and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** View binding for layout login_form (VehiclePlateFragment, the vehicle plate step of the login). */
public final class LoginVehicleFormBinding implements ViewBinding {
  /**
   * Set from the view given to bind and cast to ConstraintLayout there; a layout whose root is
   * some other class fails with ClassCastException in bind, after every child was already found.
   */
  private final ConstraintLayout rootView;
  public final MaterialButton btNewVehicle;
  public final RecyclerView carService;
  public final TextInputEditText editTextPlacaCompleta;
  public final TextInputEditText editTextPlacaLetras;
  public final TextInputEditText editTextPlacaNumeros;
  public final MaterialButton nationalButton;
  public final MaterialButton internationalButton;
  public final ProgressBar progressBar;

  public LoginVehicleFormBinding(ConstraintLayout rootView, MaterialButton btNewVehicle, RecyclerView carService, TextInputEditText editTextPlacaCompleta, TextInputEditText editTextPlacaLetras, TextInputEditText editTextPlacaNumeros, MaterialButton nationalButton, MaterialButton internationalButton, ProgressBar progressBar) {
    this.rootView = rootView;
    this.btNewVehicle = btNewVehicle;
    this.carService = carService;
    this.editTextPlacaCompleta = editTextPlacaCompleta;
    this.editTextPlacaLetras = editTextPlacaLetras;
    this.editTextPlacaNumeros = editTextPlacaNumeros;
    this.nationalButton = nationalButton;
    this.internationalButton = internationalButton;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoginVehicleFormBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the root has no container to resolve its layout attributes against and
    // is returned detached.
    return inflate(inflater, null, false);
  }

  public static LoginVehicleFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, so the returned view is always
    // the layout's own root, which bind needs to cast. With attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginVehicleFormBinding bind(View rootView) {
    int id;
    // A lookup that returns null breaks out of this labeled block with id still holding the ID
    // that failed. Success returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.btNewVehicle;
      MaterialButton btNewVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btNewVehicle == null) {
        break missingId;
      }

      id = R.id.carService;
      RecyclerView carService = ViewBindings.findChildViewById(rootView, id);
      if (carService == null) {
        break missingId;
      }

      id = R.id.editTextPlacaCompleta;
      TextInputEditText editTextPlacaCompleta = ViewBindings.findChildViewById(rootView, id);
      if (editTextPlacaCompleta == null) {
        break missingId;
      }

      id = R.id.editTextPlacaLetras;
      TextInputEditText editTextPlacaLetras = ViewBindings.findChildViewById(rootView, id);
      if (editTextPlacaLetras == null) {
        break missingId;
      }

      id = R.id.editTextPlacaNumeros;
      TextInputEditText editTextPlacaNumeros = ViewBindings.findChildViewById(rootView, id);
      if (editTextPlacaNumeros == null) {
        break missingId;
      }

      id = R.id.nationalButton;
      MaterialButton nationalButton = ViewBindings.findChildViewById(rootView, id);
      if (nationalButton == null) {
        break missingId;
      }

      id = R.id.internationalButton;
      MaterialButton internationalButton = ViewBindings.findChildViewById(rootView, id);
      if (internationalButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new LoginVehicleFormBinding((ConstraintLayout) rootView, btNewVehicle, carService, editTextPlacaCompleta, editTextPlacaLetras, editTextPlacaNumeros, nationalButton, internationalButton, progressBar);
    }
    // Turns the numeric ID into its full resource name for the message, for example
    // package:id/progressBar when the progress bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
