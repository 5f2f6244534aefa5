/*
 * Wraps the views of the irregularity_detail_item layout so callers reach its seventeen TextViews
 * through typed final fields instead of repeated findViewById calls. A caller either inflates the
 * layout through one of the inflate overloads, which both end in bind, or passes an already
 * inflated root to bind directly. bind looks up every child by ID in a fixed order and calls the
 * constructor only when all of them are found. The first missing child aborts the whole call with
 * a NullPointerException naming that ID. The object keeps no state beyond the view references,
 * which stay tied to the one inflated tree.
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

/** View binding for layout irregularity_detail_item (IrregularityDetailViewHolder). */
public final class IrregularityDetailItemBinding implements ViewBinding {
  /**
   * Top view of the tree, returned by getRoot; bind casts the passed root to ConstraintLayout, so
   * a root of any other type fails with ClassCastException before the constructor runs.
   */
  private final ConstraintLayout rootView;

  /**
   * Each field below refers to the descendant with the matching R.id; when the object is built
   * through bind, none of them is null.
   */
  public final TextView tvAddressIrregularitiesDetail;
  public final TextView tvDateHourIrregularities;
  public final TextView tvEstadoAvisoIrregularities;
  public final TextView tvExpiracaoIrregularitiesDetail;
  public final TextView tvHelpIrregularitiesDetail;
  public final TextView tvIrregularityLabelTotalValue;
  public final TextView tvIrregularityPlate;
  public final TextView tvIrregularityTotalValue;
  public final TextView tvLabelAddressIrregularitiesDetail;
  public final TextView tvLabelDataHourIrregularities;
  public final TextView tvLabelDateText;
  public final TextView tvLabelExpiracaoIrregularities;
  public final TextView tvLabelExpirationText;
  public final TextView tvLabelIrregularityIrregularities;
  public final TextView tvLabelLicensePlateText;
  public final TextView tvLabelNumLicenseText;
  public final TextView tvNumAvisoIrregularities;

  /**
   * Stores the references by position without any checks, so a direct caller may pass null; since
   * every parameter after the root is a TextView, swapping two arguments still compiles and
   * silently points a field at the wrong view.
   */
  public IrregularityDetailItemBinding(ConstraintLayout rootView, TextView tvAddressIrregularitiesDetail, TextView tvDateHourIrregularities, TextView tvEstadoAvisoIrregularities, TextView tvExpiracaoIrregularitiesDetail, TextView tvHelpIrregularitiesDetail, TextView tvIrregularityLabelTotalValue, TextView tvIrregularityPlate, TextView tvIrregularityTotalValue, TextView tvLabelAddressIrregularitiesDetail, TextView tvLabelDataHourIrregularities, TextView tvLabelDateText, TextView tvLabelExpiracaoIrregularities, TextView tvLabelExpirationText, TextView tvLabelIrregularityIrregularities, TextView tvLabelLicensePlateText, TextView tvLabelNumLicenseText, TextView tvNumAvisoIrregularities) {
    this.rootView = rootView;
    this.tvAddressIrregularitiesDetail = tvAddressIrregularitiesDetail;
    this.tvDateHourIrregularities = tvDateHourIrregularities;
    this.tvEstadoAvisoIrregularities = tvEstadoAvisoIrregularities;
    this.tvExpiracaoIrregularitiesDetail = tvExpiracaoIrregularitiesDetail;
    this.tvHelpIrregularitiesDetail = tvHelpIrregularitiesDetail;
    this.tvIrregularityLabelTotalValue = tvIrregularityLabelTotalValue;
    this.tvIrregularityPlate = tvIrregularityPlate;
    this.tvIrregularityTotalValue = tvIrregularityTotalValue;
    this.tvLabelAddressIrregularitiesDetail = tvLabelAddressIrregularitiesDetail;
    this.tvLabelDataHourIrregularities = tvLabelDataHourIrregularities;
    this.tvLabelDateText = tvLabelDateText;
    this.tvLabelExpiracaoIrregularities = tvLabelExpiracaoIrregularities;
    this.tvLabelExpirationText = tvLabelExpirationText;
    this.tvLabelIrregularityIrregularities = tvLabelIrregularityIrregularities;
    this.tvLabelLicensePlateText = tvLabelLicensePlateText;
    this.tvLabelNumLicenseText = tvLabelNumLicenseText;
    this.tvNumAvisoIrregularities = tvNumAvisoIrregularities;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no parent to build layout parameters from and
   * the layout_ attributes on the root element are dropped.
   */
  public static IrregularityDetailItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so parent only supplies layout parameters for the
   * root; the root is then added by hand when attachToParent is true, and parent must be non-null
   * in that case or addView throws NullPointerException.
   */
  public static IrregularityDetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.irregularity_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child and builds the binding; the labeled block lets any failed lookup
   * jump straight past the return to the error path.
   */
  public static IrregularityDetailItemBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still holds the ID that was not
      // found; for example, if tvIrregularityPlate is absent, the six lookups before it succeed,
      // id keeps R.id.tvIrregularityPlate and the message names that entry.
      id = R.id.tvAddressIrregularitiesDetail;
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // generic result is cast on assignment, so a non-TextView carrying this ID fails here with
      // ClassCastException.
      TextView tvAddressIrregularitiesDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressIrregularitiesDetail == null) {
        break missingId;
      }

      id = R.id.tvDateHourIrregularities;
      TextView tvDateHourIrregularities = ViewBindings.findChildViewById(rootView, id);
      if (tvDateHourIrregularities == null) {
        break missingId;
      }

      id = R.id.tvEstadoAvisoIrregularities;
      TextView tvEstadoAvisoIrregularities = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoAvisoIrregularities == null) {
        break missingId;
      }

      id = R.id.tvExpiracaoIrregularitiesDetail;
      TextView tvExpiracaoIrregularitiesDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiracaoIrregularitiesDetail == null) {
        break missingId;
      }

      id = R.id.tvHelpIrregularitiesDetail;
      TextView tvHelpIrregularitiesDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpIrregularitiesDetail == null) {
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

      id = R.id.tvLabelAddressIrregularitiesDetail;
      TextView tvLabelAddressIrregularitiesDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAddressIrregularitiesDetail == null) {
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

      id = R.id.tvLabelExpiracaoIrregularities;
      TextView tvLabelExpiracaoIrregularities = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelExpiracaoIrregularities == null) {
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

      // Reached only when all seventeen lookups succeeded, so every field receives a non-null
      // view.
      return new IrregularityDetailItemBinding((ConstraintLayout) rootView, tvAddressIrregularitiesDetail, tvDateHourIrregularities, tvEstadoAvisoIrregularities, tvExpiracaoIrregularitiesDetail, tvHelpIrregularitiesDetail, tvIrregularityLabelTotalValue, tvIrregularityPlate, tvIrregularityTotalValue, tvLabelAddressIrregularitiesDetail, tvLabelDataHourIrregularities, tvLabelDateText, tvLabelExpiracaoIrregularities, tvLabelExpirationText, tvLabelIrregularityIrregularities, tvLabelLicensePlateText, tvLabelNumLicenseText, tvNumAvisoIrregularities);
    }
    // Turns the numeric ID into its resource name, of the form package:id/entry, so the message is
    // readable; when several views are absent, only the first one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
