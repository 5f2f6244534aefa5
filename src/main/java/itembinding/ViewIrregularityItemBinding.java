/*
 * Holds the four child views of one irregularity list item, each looked up once by bind so callers
 * read fields instead of searching the tree. Both inflate overloads end in bind, and bind can also
 * wrap a view inflated elsewhere. A missing child makes bind throw, so a partly filled binding
 * never exists.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout view_irregularity_item (IrregularityPopupActivity). */
public final class ViewIrregularityItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView amount;
  public final MaterialButton cancelButton;
  public final TextView licensePlate;
  public final TextView quantity;

  public ViewIrregularityItemBinding(ConstraintLayout rootView, TextView amount, MaterialButton cancelButton, TextView licensePlate, TextView quantity) {
    this.rootView = rootView;
    this.amount = amount;
    this.cancelButton = cancelButton;
    this.licensePlate = licensePlate;
    this.quantity = quantity;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  public static ViewIrregularityItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; when attachToParent is true the root is added with
   * addView, so a null parent then makes that call fail.
   */
  public static ViewIrregularityItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_irregularity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order amount, cancelButton, licensePlate, quantity, and id always
   * holds the one last tried. If amount is found but the button is not, the break carries
   * R.id.cancelButton to the message.
   */
  public static ViewIrregularityItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      // The generic lookup casts to the declared type, so a view of another class under this id
      // throws ClassCastException.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.licensePlate;
      TextView licensePlate = ViewBindings.findChildViewById(rootView, id);
      if (licensePlate == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, or this cast throws.
      return new ViewIrregularityItemBinding((ConstraintLayout) rootView, amount, cancelButton, licensePlate, quantity);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
