/*
 * Exposes the nine child views of one city rate row as public final fields, including czad, the
 * rateLayout container and two images. Construction goes through inflate and then bind, or through
 * bind alone for a root inflated elsewhere. bind checks each required id in turn and builds the
 * binding only when none is missing. A missing view ends the check at once with a
 * NullPointerException carrying that view's resource name, so later ids are never searched.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout item_city_rate (CityViewHolder). */
public final class ItemCityRateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView czad;
  public final TextView discountLabel;
  public final ImageView helpIcon;
  public final TextView nameCity;
  public final TextView priceRate;
  public final ConstraintLayout rateLayout;
  public final TextView titleCity;
  public final TextView totalLabel;
  public final ImageView vehicleImage;

  public ItemCityRateBinding(ConstraintLayout rootView, TextView czad, TextView discountLabel, ImageView helpIcon, TextView nameCity, TextView priceRate, ConstraintLayout rateLayout, TextView titleCity, TextView totalLabel, ImageView vehicleImage) {
    this.rootView = rootView;
    this.czad = czad;
    this.discountLabel = discountLabel;
    this.helpIcon = helpIcon;
    this.nameCity = nameCity;
    this.priceRate = priceRate;
    this.rateLayout = rateLayout;
    this.titleCity = titleCity;
    this.totalLabel = totalLabel;
    this.vehicleImage = vehicleImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCityRateBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_ attributes produce no
    // layout params.
    return inflate(inflater, null, false);
  }

  public static ItemCityRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned root the row itself; a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_city_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCityRateBinding bind(View rootView) {
    // Last id tried; after a break it is the first one that was not found.
    int id;
    missingId: {
      id = R.id.czad;
      TextView czad = ViewBindings.findChildViewById(rootView, id);
      if (czad == null) {
        break missingId;
      }

      id = R.id.discountLabel;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.nameCity;
      TextView nameCity = ViewBindings.findChildViewById(rootView, id);
      if (nameCity == null) {
        break missingId;
      }

      id = R.id.priceRate;
      TextView priceRate = ViewBindings.findChildViewById(rootView, id);
      if (priceRate == null) {
        break missingId;
      }

      id = R.id.rateLayout;
      // The nested rateLayout is looked up like any other child; its own children get no fields
      // here.
      ConstraintLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.titleCity;
      TextView titleCity = ViewBindings.findChildViewById(rootView, id);
      if (titleCity == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.vehicleImage;
      ImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root must be a ConstraintLayout.
      return new ItemCityRateBinding((ConstraintLayout) rootView, czad, discountLabel, helpIcon, nameCity, priceRate, rateLayout, titleCity, totalLabel, vehicleImage);
    }
    // Example: with titleCity absent, id holds R.id.titleCity, so the message ends with that
    // entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
