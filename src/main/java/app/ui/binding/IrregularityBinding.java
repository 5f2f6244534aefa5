/*
 * Binds the irregularity layout, whose ConstraintLayout root holds seventeen text views: value
 * views such as the plate, address, date, expiration, payment and total, plus their labels. bind
 * looks each one up in alphabetical order of id inside a labeled block, storing the id before
 * every lookup. The first missing view stops the block, and the throw after it names that id. The
 * binding is built only when all seventeen exist, so a binding returned by bind never has a null
 * field. The public constructor takes the views as given and checks nothing.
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

/** View binding for layout irregularity (IrregularityViewHolder). */
public final class IrregularityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView addressDetail;
  public final TextView dateHour;
  public final TextView estadoAviso;
  public final TextView expirationDetail;
  public final TextView helpDetail;
  public final TextView irregularityPlate;
  public final TextView labelAddress;
  public final TextView labelDataHour;
  public final TextView labelExpiration;
  public final TextView labelIrregularity;
  public final TextView labelLicensePlate;
  public final TextView labelNumLicense;
  public final TextView labelPayment;
  public final TextView labelTotalValue;
  public final TextView numAviso;
  public final TextView payment;
  public final TextView totalValue;

  /**
   * All seventeen parameters are TextViews, so the compiler cannot catch a swapped pair. Their
   * order must match the field assignments below and the call at the end of bind.
   */
  public IrregularityBinding(ConstraintLayout rootView, TextView addressDetail, TextView dateHour, TextView estadoAviso, TextView expirationDetail, TextView helpDetail, TextView irregularityPlate, TextView labelAddress, TextView labelDataHour, TextView labelExpiration, TextView labelIrregularity, TextView labelLicensePlate, TextView labelNumLicense, TextView labelPayment, TextView labelTotalValue, TextView numAviso, TextView payment, TextView totalValue) {
    this.rootView = rootView;
    this.addressDetail = addressDetail;
    this.dateHour = dateHour;
    this.estadoAviso = estadoAviso;
    this.expirationDetail = expirationDetail;
    this.helpDetail = helpDetail;
    this.irregularityPlate = irregularityPlate;
    this.labelAddress = labelAddress;
    this.labelDataHour = labelDataHour;
    this.labelExpiration = labelExpiration;
    this.labelIrregularity = labelIrregularity;
    this.labelLicensePlate = labelLicensePlate;
    this.labelNumLicense = labelNumLicense;
    this.labelPayment = labelPayment;
    this.labelTotalValue = labelTotalValue;
    this.numAviso = numAviso;
    this.payment = payment;
    this.totalValue = totalValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches. Layout attributes on the root then have no parent
   * to take effect against.
   */
  public static IrregularityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IrregularityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater build layout params for the
    // root from parent. The root is attached only by the addView call.
    View root = inflater.inflate(R.layout.irregularity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IrregularityBinding bind(View rootView) {
    int id;
    missingId: {
      // Every step from here follows the same form: set id, fetch, and break on null.
      id = R.id.addressDetail;
      TextView addressDetail = ViewBindings.findChildViewById(rootView, id);
      if (addressDetail == null) {
        break missingId;
      }

      id = R.id.dateHour;
      TextView dateHour = ViewBindings.findChildViewById(rootView, id);
      if (dateHour == null) {
        break missingId;
      }

      id = R.id.estadoAviso;
      TextView estadoAviso = ViewBindings.findChildViewById(rootView, id);
      if (estadoAviso == null) {
        break missingId;
      }

      id = R.id.expirationDetail;
      TextView expirationDetail = ViewBindings.findChildViewById(rootView, id);
      if (expirationDetail == null) {
        break missingId;
      }

      id = R.id.helpDetail;
      TextView helpDetail = ViewBindings.findChildViewById(rootView, id);
      if (helpDetail == null) {
        break missingId;
      }

      id = R.id.irregularityPlate;
      TextView irregularityPlate = ViewBindings.findChildViewById(rootView, id);
      if (irregularityPlate == null) {
        break missingId;
      }

      // The label views are required just like the value views. A layout that drops one, such as
      // labelAddress, fails bind just as one missing addressDetail would.
      id = R.id.labelAddress;
      TextView labelAddress = ViewBindings.findChildViewById(rootView, id);
      if (labelAddress == null) {
        break missingId;
      }

      id = R.id.labelDataHour;
      TextView labelDataHour = ViewBindings.findChildViewById(rootView, id);
      if (labelDataHour == null) {
        break missingId;
      }

      id = R.id.labelExpiration;
      TextView labelExpiration = ViewBindings.findChildViewById(rootView, id);
      if (labelExpiration == null) {
        break missingId;
      }

      id = R.id.labelIrregularity;
      TextView labelIrregularity = ViewBindings.findChildViewById(rootView, id);
      if (labelIrregularity == null) {
        break missingId;
      }

      id = R.id.labelLicensePlate;
      TextView labelLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (labelLicensePlate == null) {
        break missingId;
      }

      id = R.id.labelNumLicense;
      TextView labelNumLicense = ViewBindings.findChildViewById(rootView, id);
      if (labelNumLicense == null) {
        break missingId;
      }

      id = R.id.labelPayment;
      TextView labelPayment = ViewBindings.findChildViewById(rootView, id);
      if (labelPayment == null) {
        break missingId;
      }

      id = R.id.labelTotalValue;
      TextView labelTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalValue == null) {
        break missingId;
      }

      id = R.id.numAviso;
      TextView numAviso = ViewBindings.findChildViewById(rootView, id);
      if (numAviso == null) {
        break missingId;
      }

      id = R.id.payment;
      TextView payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      // totalValue is the last check; passing it means all seventeen views were found.
      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes the layout's root has that type. If it does not, a
      // ClassCastException is thrown even though every child lookup succeeded.
      return new IrregularityBinding((ConstraintLayout) rootView, addressDetail, dateHour, estadoAviso, expirationDetail, helpDetail, irregularityPlate, labelAddress, labelDataHour, labelExpiration, labelIrregularity, labelLicensePlate, labelNumLicense, labelPayment, labelTotalValue, numAviso, payment, totalValue);
    }
    // Worked case: if the layout lacks numAviso, the fifteenth step breaks with id =
    // R.id.numAviso. The message is then the fixed prefix followed by that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
