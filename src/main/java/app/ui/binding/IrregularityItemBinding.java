/*
 * Binds the irregularity_item layout, exposing two nested ConstraintLayout containers and sixteen
 * TextViews as public final fields. Both inflate overloads inflate the layout and pass its root to
 * bind, which can also be called on its own with an existing root. bind checks the eighteen
 * children one by one in a fixed order and builds the object only if every one is present;
 * otherwise it throws a NullPointerException that names the first missing ID. Apart from these
 * references the class holds no state and does no work of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout irregularity_item (IrregularityViewHolder, IrregularityViewHolder2). */
public final class IrregularityItemBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts whatever root it receives to ConstraintLayout, so any other root
   * type throws ClassCastException after all the child lookups have passed.
   */
  private final ConstraintLayout rootView;

  /**
   * Container found below the root by ID; like clDetalhes, it is a separate descendant and never
   * the root itself.
   */
  public final ConstraintLayout clIrregularityCardMiddle;
  public final TextView tvDateHourIrregularities;
  public final TextView tvDateVehicle;
  public final TextView tvIrregularityLabelTotalValue;
  public final TextView tvIrregularityPlate;
  public final TextView tvIrregularityTotalValue;
  public final TextView tvLabelDataHourIrregularities;
  public final TextView tvLabelDateText;
  public final TextView tvLabelExpirationText;
  public final TextView tvLabelIrregularityIrregularities;
  public final TextView tvLabelLicensePlateText;
  public final TextView tvLabelNumLicenseText;
  public final TextView tvNumAvisoIrregularities;
  /**
   * Second nested container, looked up after tvNumAvisoIrregularities; its children, such as
   * tvCancelIrregularity, are still found from the root, because findChildViewById searches the
   * whole subtree.
   */
  public final ConstraintLayout clDetalhes;
  public final TextView tvCancelIrregularity;
  public final TextView tvExpirationVehicle;
  public final TextView tvIrregularityDetail;
  public final TextView tvIrregularityIrregularitiesNumber;

  /**
   * Assigns the references in parameter order with no null checks; most parameters share the type
   * TextView, so a reordered argument list still compiles and would bind a field to the wrong
   * view.
   */
  public IrregularityItemBinding(ConstraintLayout rootView, ConstraintLayout clIrregularityCardMiddle, TextView tvDateHourIrregularities, TextView tvDateVehicle, TextView tvIrregularityLabelTotalValue, TextView tvIrregularityPlate, TextView tvIrregularityTotalValue, TextView tvLabelDataHourIrregularities, TextView tvLabelDateText, TextView tvLabelExpirationText, TextView tvLabelIrregularityIrregularities, TextView tvLabelLicensePlateText, TextView tvLabelNumLicenseText, TextView tvNumAvisoIrregularities, ConstraintLayout clDetalhes, TextView tvCancelIrregularity, TextView tvExpirationVehicle, TextView tvIrregularityDetail, TextView tvIrregularityIrregularitiesNumber) {
    this.rootView = rootView;
    this.clIrregularityCardMiddle = clIrregularityCardMiddle;
    this.tvDateHourIrregularities = tvDateHourIrregularities;
    this.tvDateVehicle = tvDateVehicle;
    this.tvIrregularityLabelTotalValue = tvIrregularityLabelTotalValue;
    this.tvIrregularityPlate = tvIrregularityPlate;
    this.tvIrregularityTotalValue = tvIrregularityTotalValue;
    this.tvLabelDataHourIrregularities = tvLabelDataHourIrregularities;
    this.tvLabelDateText = tvLabelDateText;
    this.tvLabelExpirationText = tvLabelExpirationText;
    this.tvLabelIrregularityIrregularities = tvLabelIrregularityIrregularities;
    this.tvLabelLicensePlateText = tvLabelLicensePlateText;
    this.tvLabelNumLicenseText = tvLabelNumLicenseText;
    this.tvNumAvisoIrregularities = tvNumAvisoIrregularities;
    this.clDetalhes = clDetalhes;
    this.tvCancelIrregularity = tvCancelIrregularity;
    this.tvExpirationVehicle = tvExpirationVehicle;
    this.tvIrregularityDetail = tvIrregularityDetail;
    this.tvIrregularityIrregularitiesNumber = tvIrregularityIrregularitiesNumber;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, so the child fields remain valid views of this
    // tree for as long as it lives.
    return rootView;
  }

  public static IrregularityItemBinding inflate(LayoutInflater inflater) {
    // Passing a null parent leaves the root without parent layout parameters, so its layout_width
    // and layout_height from the layout file are ignored.
    return inflate(inflater, null, false);
  }

  public static IrregularityItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here and attachment is done below through addView, so the
    // result is always the inflated root rather than the parent; a null parent together with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.irregularity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all eighteen children of rootView and builds the binding only if none is missing.
   */
  public static IrregularityItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup is what lets the error path name the view; a break at, say,
      // the clDetalhes check leaves id equal to R.id.clDetalhes.
      id = R.id.clIrregularityCardMiddle;
      // The result is cast to ConstraintLayout on assignment, so a view of another type carrying
      // this ID throws ClassCastException rather than being treated as missing.
      ConstraintLayout clIrregularityCardMiddle = ViewBindings.findChildViewById(rootView, id);
      if (clIrregularityCardMiddle == null) {
        break missingId;
      }

      id = R.id.tvDateHourIrregularities;
      TextView tvDateHourIrregularities = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHourIrregularities == null) {
        break missingId;
      }

      id = R.id.tvDateVehicle;
      TextView tvDateVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateVehicle == null) {
        break missingId;
      }

      id = R.id.tvIrregularityLabelTotalValue;
      TextView tvIrregularityLabelTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIrregularityLabelTotalValue == null) {
        break missingId;
      }

      id = R.id.tvIrregularityPlate;
      TextView tvIrregularityPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvIrregularityPlate == null) {
        break missingId;
      }

      id = R.id.tvIrregularityTotalValue;
      TextView tvIrregularityTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIrregularityTotalValue == null) {
        break missingId;
      }

      id = R.id.tvLabelDataHourIrregularities;
      TextView tvLabelDataHourIrregularities = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDataHourIrregularities == null) {
        break missingId;
      }

      id = R.id.tvLabelDateText;
      TextView tvLabelDateText = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDateText == null) {
        break missingId;
      }

      id = R.id.tvLabelExpirationText;
      TextView tvLabelExpirationText = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelExpirationText == null) {
        break missingId;
      }

      id = R.id.tvLabelIrregularityIrregularities;
      TextView tvLabelIrregularityIrregularities = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelIrregularityIrregularities == null) {
        break missingId;
      }

      id = R.id.tvLabelLicensePlateText;
      TextView tvLabelLicensePlateText = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelLicensePlateText == null) {
        break missingId;
      }

      id = R.id.tvLabelNumLicenseText;
      TextView tvLabelNumLicenseText = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelNumLicenseText == null) {
        break missingId;
      }

      id = R.id.tvNumAvisoIrregularities;
      TextView tvNumAvisoIrregularities = ViewBindings.findChildViewById(rootView, id);
      if (tvNumAvisoIrregularities == null) {
        break missingId;
      }

      // Checked fourteenth; if both this view and an earlier one are absent, only the earlier one
      // is reported.
      id = R.id.clDetalhes;
      ConstraintLayout clDetalhes = ViewBindings.findChildViewById(rootView, id);
      if (clDetalhes == null) {
        break missingId;
      }

      id = R.id.tvCancelIrregularity;
      TextView tvCancelIrregularity = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelIrregularity == null) {
        break missingId;
      }

      id = R.id.tvExpirationVehicle;
      TextView tvExpirationVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationVehicle == null) {
        break missingId;
      }

      id = R.id.tvIrregularityDetail;
      TextView tvIrregularityDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvIrregularityDetail == null) {
        break missingId;
      }

      id = R.id.tvIrregularityIrregularitiesNumber;
      TextView tvIrregularityIrregularitiesNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIrregularityIrregularitiesNumber == null) {
        break missingId;
      }

      // Only reachable after every null check passed, so every field of the new object is
      // non-null.
      return new IrregularityItemBinding((ConstraintLayout) rootView, clIrregularityCardMiddle, tvDateHourIrregularities, tvDateVehicle, tvIrregularityLabelTotalValue, tvIrregularityPlate, tvIrregularityTotalValue, tvLabelDataHourIrregularities, tvLabelDateText, tvLabelExpirationText, tvLabelIrregularityIrregularities, tvLabelLicensePlateText, tvLabelNumLicenseText, tvNumAvisoIrregularities, clDetalhes, tvCancelIrregularity, tvExpirationVehicle, tvIrregularityDetail, tvIrregularityIrregularitiesNumber);
    }
    // getResourceName converts the stored ID into a name like package:id/tvDateVehicle for the
    // message of the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
