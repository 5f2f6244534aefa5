/*
 * Binds activity_qr_code: action, back and flash buttons, texts, a progress bar, the barcode
 * scanner view and an included loading layout. inflate inflates the layout without attaching, adds
 * it to parent only on request, and passes the root to bind. bind checks each view in turn and
 * exits the labeled block on the first absent one, then throws naming that view's resource.
 * Otherwise it returns one binding holding them all.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.journeyapps.barcodescanner.BarcodeView;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout activity_qr_code (QrCodeActivity). */
public final class ActivityQrCodeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton actionButton;
  public final ImageButton backButton;
  public final TextView descriptionText;
  public final ImageButton flashButton;
  public final ProgressBar progressBar;
  /**
   * The scanner view from the journeyapps barcode library.
   */
  public final BarcodeView scannerView;
  public final TextView titleText;
  /**
   * Despite its name, this is the nested ContainerLoadingBinding for the include at R.id.toolbar,
   * not a Toolbar widget.
   */
  public final ContainerLoadingBinding toolbar;

  public ActivityQrCodeBinding(ConstraintLayout rootView, MaterialButton actionButton, ImageButton backButton, TextView descriptionText, ImageButton flashButton, ProgressBar progressBar, BarcodeView scannerView, TextView titleText, ContainerLoadingBinding toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.descriptionText = descriptionText;
    this.flashButton = flashButton;
    this.progressBar = progressBar;
    this.scannerView = scannerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityQrCodeBinding inflate(LayoutInflater inflater) {
    // Null parent and no attaching, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  public static ActivityQrCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout parameters here; it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityQrCodeBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookup order decides the report: with flashButton and titleText both absent, flashButton
      // is named.
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.flashButton;
      ImageButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scannerView;
      BarcodeView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the include's root is checked here; the views inside it are left to
      // ContainerLoadingBinding.bind.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ContainerLoadingBinding toolbar = ContainerLoadingBinding.bind(toolbarView);

      // Casting the root fails if it is not a ConstraintLayout.
      return new ActivityQrCodeBinding((ConstraintLayout) rootView, actionButton, backButton, descriptionText, flashButton, progressBar, scannerView, titleText, toolbar);
    }
    // Reached only through a break, with id naming the absent view as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
