/*
 * Wraps the one-view activity_qr_code_cupom layout. inflate builds the view tree with no parent,
 * and bind finds the ZXingScannerView under the FrameLayout root, throwing a NullPointerException
 * that names the id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** View binding for layout activity_qr_code_cupom (QrCodeCupomActivity). */
public final class ActivityQrCodeCupomBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ZXingScannerView scannerView;

  public ActivityQrCodeCupomBinding(FrameLayout rootView, ZXingScannerView scannerView) {
    this.rootView = rootView;
    this.scannerView = scannerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityQrCodeCupomBinding inflate(LayoutInflater inflater) {
    // Only a parentless overload exists here, so this class never attaches the root to a
    // container.
    return bind(inflater.inflate(R.layout.activity_qr_code_cupom, null, false));
  }

  public static ActivityQrCodeCupomBinding bind(View rootView) {
    int id = R.id.scannerView;
    ZXingScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
    if (scannerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout or this cast fails.
    return new ActivityQrCodeCupomBinding((FrameLayout) rootView, scannerView);
  }
}
