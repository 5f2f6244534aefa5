/*
 * Binds the card registration form. bind looks up nine required children in declaration order,
 * from the two buttons through the brand image, progress bar and text fields to the title. It
 * throws a NullPointerException naming the first absent id. When all are present it casts the root
 * to ConstraintLayout and hands everything to the constructor, so every field is non-null on a
 * bound instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding for layout activity_register_welro_fen (RegisterWelroFenActivity). */
public final class ActivityRegisterWelroFenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btBack;
  public final MaterialButton btRegisterCard;
  public final ImageView ivCardBrandBillet;
  public final ProgressBar pbLoading;
  public final TextInputEditText tieditNameCard;
  /**
   * tieditNumberCard and tilCardNumber are looked up independently, so each needs its own id in
   * the layout.
   */
  public final TextInputEditText tieditNumberCard;
  public final TextInputLayout tilCardNumber;
  public final TextView tvCardExample;
  public final TextView tvTitle;

  /**
   * The constructor only assigns; bind is what guarantees non-null arguments.
   */
  public ActivityRegisterWelroFenBinding(ConstraintLayout rootView, MaterialButton btBack, MaterialButton btRegisterCard, ImageView ivCardBrandBillet, ProgressBar pbLoading, TextInputEditText tieditNameCard, TextInputEditText tieditNumberCard, TextInputLayout tilCardNumber, TextView tvCardExample, TextView tvTitle) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btRegisterCard = btRegisterCard;
    this.ivCardBrandBillet = ivCardBrandBillet;
    this.pbLoading = pbLoading;
    this.tieditNameCard = tieditNameCard;
    this.tieditNumberCard = tieditNumberCard;
    this.tilCardNumber = tilCardNumber;
    this.tvCardExample = tvCardExample;
    this.tvTitle = tvTitle;
  }

  /**
   * Declared as ConstraintLayout, narrowing ViewBinding's View return.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityRegisterWelroFenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRegisterWelroFenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's top view. When attachToParent is true the view
    // is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_welro_fen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRegisterWelroFenBinding bind(View rootView) {
    int id;
    // Lookup order decides what is reported: if pbLoading and tvTitle are both absent, the block
    // breaks at pbLoading and tvTitle is never searched.
    missingId: {
      id = R.id.btBack;
      MaterialButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btRegisterCard;
      MaterialButton btRegisterCard = ViewBindings.findChildViewById(rootView, id);
      if (btRegisterCard == null) {
        break missingId;
      }

      id = R.id.ivCardBrandBillet;
      ImageView ivCardBrandBillet = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBrandBillet == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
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

      id = R.id.tilCardNumber;
      TextInputLayout tilCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilCardNumber == null) {
        break missingId;
      }

      id = R.id.tvCardExample;
      TextView tvCardExample = ViewBindings.findChildViewById(rootView, id);
      if (tvCardExample == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null views.
      return new ActivityRegisterWelroFenBinding((ConstraintLayout) rootView, btBack, btRegisterCard, ivCardBrandBillet, pbLoading, tieditNameCard, tieditNumberCard, tilCardNumber, tvCardExample, tvTitle);
    }
    // id is left on the view that failed because each step assigns it before calling
    // findChildViewById; getResourceName makes it readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
