/*
 * Wraps the views of the activity_register_card layout, the card form with its inputs, check
 * boxes, switch, brand list and loading indicator, as typed fields. Either inflate overload builds
 * the view tree and passes the root to bind, which looks up all sixteen children in a fixed order
 * before calling the constructor. The first absent id stops binding with a NullPointerException
 * naming its resource, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding for layout activity_register_card (RegisterCardActivity). */
public final class ActivityRegisterCardBinding implements ViewBinding {
  /**
   * The layout root that bind received, exposed through getRoot; it must be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btRegisterCard;
  public final CheckBox cbFastPay;
  public final CheckBox cbPrimaryCard;
  public final ConstraintLayout clForm;
  public final ImageButton ibBack;
  public final ProgressBar pbLoading;
  public final RecyclerView rvCardBrands;
  public final SwitchMaterial swFastAdd;
  public final TextInputEditText tieditExpires;
  public final TextInputEditText tieditNameCard;
  public final TextInputEditText tieditNumberCard;
  public final TextInputEditText tieditSecurityCode;
  public final TextInputLayout tilNameCard;
  public final TextInputLayout tilNumberCard;
  public final TextView tvSubtitle;
  public final TextView tvTitle;

  /**
   * Stores the views without checking them; only bind guarantees they are non-null and were found
   * under the same root.
   */
  public ActivityRegisterCardBinding(ConstraintLayout rootView, MaterialButton btRegisterCard, CheckBox cbFastPay, CheckBox cbPrimaryCard, ConstraintLayout clForm, ImageButton ibBack, ProgressBar pbLoading, RecyclerView rvCardBrands, SwitchMaterial swFastAdd, TextInputEditText tieditExpires, TextInputEditText tieditNameCard, TextInputEditText tieditNumberCard, TextInputEditText tieditSecurityCode, TextInputLayout tilNameCard, TextInputLayout tilNumberCard, TextView tvSubtitle, TextView tvTitle) {
    this.rootView = rootView;
    this.btRegisterCard = btRegisterCard;
    this.cbFastPay = cbFastPay;
    this.cbPrimaryCard = cbPrimaryCard;
    this.clForm = clForm;
    this.ibBack = ibBack;
    this.pbLoading = pbLoading;
    this.rvCardBrands = rvCardBrands;
    this.swFastAdd = swFastAdd;
    this.tieditExpires = tieditExpires;
    this.tieditNameCard = tieditNameCard;
    this.tieditNumberCard = tieditNumberCard;
    this.tieditSecurityCode = tieditSecurityCode;
    this.tilNameCard = tilNameCard;
    this.tilNumberCard = tilNumberCard;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityRegisterCardBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityRegisterCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this call returns the layout root rather than the parent. The root
    // is then added by hand when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRegisterCardBinding bind(View rootView) {
    int id;
    // A break out of this labelled block skips the return, and since each step sets id before its
    // lookup, id then names the first missing view. Lookups run in alphabetical id order, so when
    // several views are missing, the earliest by that order is the one reported.
    missingId: {
      id = R.id.btRegisterCard;
      MaterialButton btRegisterCard = ViewBindings.findChildViewById(rootView, id);
      if (btRegisterCard == null) {
        break missingId;
      }

      id = R.id.cbFastPay;
      CheckBox cbFastPay = ViewBindings.findChildViewById(rootView, id);
      if (cbFastPay == null) {
        break missingId;
      }

      id = R.id.cbPrimaryCard;
      CheckBox cbPrimaryCard = ViewBindings.findChildViewById(rootView, id);
      if (cbPrimaryCard == null) {
        break missingId;
      }

      id = R.id.clForm;
      ConstraintLayout clForm = ViewBindings.findChildViewById(rootView, id);
      if (clForm == null) {
        break missingId;
      }

      id = R.id.ibBack;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvCardBrands;
      // rvCardBrands is only located here; this class sets neither an adapter nor a layout manager
      // on it.
      RecyclerView rvCardBrands = ViewBindings.findChildViewById(rootView, id);
      if (rvCardBrands == null) {
        break missingId;
      }

      id = R.id.swFastAdd;
      SwitchMaterial swFastAdd = ViewBindings.findChildViewById(rootView, id);
      if (swFastAdd == null) {
        break missingId;
      }

      id = R.id.tieditExpires;
      TextInputEditText tieditExpires = ViewBindings.findChildViewById(rootView, id);
      if (tieditExpires == null) {
        break missingId;
      }

      id = R.id.tieditNameCard;
      TextInputEditText tieditNameCard = ViewBindings.findChildViewById(rootView, id);
      if (tieditNameCard == null) {
        break missingId;
      }

      id = R.id.tieditNumberCard;
      TextInputEditText tieditNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (tieditNumberCard == null) {
        break missingId;
      }

      id = R.id.tieditSecurityCode;
      TextInputEditText tieditSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (tieditSecurityCode == null) {
        break missingId;
      }

      id = R.id.tilNameCard;
      TextInputLayout tilNameCard = ViewBindings.findChildViewById(rootView, id);
      if (tilNameCard == null) {
        break missingId;
      }

      id = R.id.tilNumberCard;
      TextInputLayout tilNumberCard = ViewBindings.findChildViewById(rootView, id);
      if (tilNumberCard == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; the cast fails with a
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityRegisterCardBinding((ConstraintLayout) rootView, btRegisterCard, cbFastPay, cbPrimaryCard, clForm, ibBack, pbLoading, rvCardBrands, swFastAdd, tieditExpires, tieditNameCard, tieditNumberCard, tieditSecurityCode, tilNameCard, tilNumberCard, tvSubtitle, tvTitle);
    }
    // Reached only by a break; converts the failing id into its resource name so the message shows
    // which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
