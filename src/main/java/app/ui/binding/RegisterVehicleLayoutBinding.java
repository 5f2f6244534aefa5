/*
 * Binds the register_vehicle_layout layout, giving typed access to the vehicle image, the plate
 * text and the confirm and cancel buttons. bind searches for the four IDs in that order. It either
 * returns a binding holding all of them or throws a NullPointerException naming the first one it
 * cannot find.
 */
package app.ui.binding;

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

/** View binding for layout register_vehicle_layout (VehicleDetailFragment). */
public final class RegisterVehicleLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivVehicle;
  public final TextView tvPlate;
  public final MaterialButton btnConfirm;
  public final MaterialButton btnCancel;

  public RegisterVehicleLayoutBinding(ConstraintLayout rootView, ImageView ivVehicle, TextView tvPlate, MaterialButton btnConfirm, MaterialButton btnCancel) {
    this.rootView = rootView;
    this.ivVehicle = ivVehicle;
    this.tvPlate = tvPlate;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RegisterVehicleLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegisterVehicleLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the layout root rather than the parent; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.register_vehicle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegisterVehicleLayoutBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that ID, so the message below always names the
    // view that stopped binding.
    missingId: {
      id = R.id.ivVehicle;
      ImageView ivVehicle = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicle == null) {
        break missingId;
      }

      id = R.id.tvPlate;
      TextView tvPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlate == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Argument order matters here: btnConfirm and btnCancel share a type, so swapping them would
      // compile and wire each field to the other button.
      return new RegisterVehicleLayoutBinding((ConstraintLayout) rootView, ivVehicle, tvPlate, btnConfirm, btnCancel);
    }
    // Resolves the numeric ID to its resource name, such as package:id/btnCancel, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
