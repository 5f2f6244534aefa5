/*
 * Gives typed handles to the views of one irregularity card: a middle ConstraintLayout and eight
 * text views. A holder gets the binding through inflate, which inflates the card and forwards the
 * root to bind, or through bind on a root it already has. bind walks the ids in a fixed order and
 * returns a new binding only if all are found; otherwise it throws, naming the first absent one.
 * No state is shared between instances.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout item_irregularity_card (IrregularityCardHolder). */
public final class ItemIrregularityCardBinding implements ViewBinding {
  /**
   * Card root; the cast in bind fixes its type.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout clIrregularityCardMiddle;
  public final TextView tvDateHourIrregularities;
  public final TextView tvIrregularityLabelTotalValue;
  public final TextView tvIrregularityPlate;
  public final TextView tvIrregularityTotalValue;
  public final TextView tvLabelDataHourIrregularities;
  public final TextView tvLabelLicensePlateText;
  public final TextView tvLabelNumLicenseText;
  public final TextView tvNumAvisoIrregularities;

  /**
   * Public, so a caller that already holds the views can skip bind; no presence check runs on this
   * path.
   */
  public ItemIrregularityCardBinding(ConstraintLayout rootView, ConstraintLayout clIrregularityCardMiddle, TextView tvDateHourIrregularities, TextView tvIrregularityLabelTotalValue, TextView tvIrregularityPlate, TextView tvIrregularityTotalValue, TextView tvLabelDataHourIrregularities, TextView tvLabelLicensePlateText, TextView tvLabelNumLicenseText, TextView tvNumAvisoIrregularities) {
    this.rootView = rootView;
    this.clIrregularityCardMiddle = clIrregularityCardMiddle;
    this.tvDateHourIrregularities = tvDateHourIrregularities;
    this.tvIrregularityLabelTotalValue = tvIrregularityLabelTotalValue;
    this.tvIrregularityPlate = tvIrregularityPlate;
    this.tvIrregularityTotalValue = tvIrregularityTotalValue;
    this.tvLabelDataHourIrregularities = tvLabelDataHourIrregularities;
    this.tvLabelLicensePlateText = tvLabelLicensePlateText;
    this.tvLabelNumLicenseText = tvLabelNumLicenseText;
    this.tvNumAvisoIrregularities = tvNumAvisoIrregularities;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemIrregularityCardBinding inflate(LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  public static ItemIrregularityCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the card and not parent.
    // Attaching, if asked for, follows as a separate step.
    View root = inflater.inflate(R.layout.item_irregularity_card, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemIrregularityCardBinding bind(View rootView) {
    // Set before each lookup and read only on the failure path below.
    int id;
    missingId: {
      id = R.id.clIrregularityCardMiddle;
      // The lookups follow field order, and that order decides which id is reported when several
      // are missing.
      ConstraintLayout clIrregularityCardMiddle = ViewBindings.findChildViewById(rootView, id);
      if (clIrregularityCardMiddle == null) {
        break missingId;
      }

      id = R.id.tvDateHourIrregularities;
      TextView tvDateHourIrregularities = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHourIrregularities == null) {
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

      // All nine lookups succeeded; casting the root to ConstraintLayout throws if the layout's
      // top view has another type.
      return new ItemIrregularityCardBinding((ConstraintLayout) rootView, clIrregularityCardMiddle, tvDateHourIrregularities, tvIrregularityLabelTotalValue, tvIrregularityPlate, tvIrregularityTotalValue, tvLabelDataHourIrregularities, tvLabelLicensePlateText, tvLabelNumLicenseText, tvNumAvisoIrregularities);
    }
    // Example: if tvIrregularityPlate and tvNumAvisoIrregularities are both missing, the break
    // happens at tvIrregularityPlate, so only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
