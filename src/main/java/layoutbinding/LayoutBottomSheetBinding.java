/*
 * Holds the document bottom sheet's four views: the inner sheet layout, the add-photo and close
 * buttons, and the document image. inflate always goes through bind, and bind can also wrap a view
 * inflated elsewhere. bind checks every child before building the binding, so a layout missing any
 * of them fails at once rather than later in the screen.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout layout_bottom_sheet (CreateAccountActivity). */
public final class LayoutBottomSheetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout bottomSheet;
  public final MaterialButton btAddPhoto;
  public final MaterialButton btClose;
  public final ImageView ivDocument;

  public LayoutBottomSheetBinding(ConstraintLayout rootView, ConstraintLayout bottomSheet, MaterialButton btAddPhoto, MaterialButton btClose, ImageView ivDocument) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btAddPhoto = btAddPhoto;
    this.btClose = btClose;
    this.ivDocument = ivDocument;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given a container's layout params.
   */
  public static LayoutBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView rather than by the inflater; with attachToParent true, a null
   * parent makes that call fail.
   */
  public static LayoutBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run bottomSheet, btAddPhoto, btClose, ivDocument, and id keeps the last one tried. If
   * bottomSheet and btAddPhoto are found but btClose is not, the error names btClose.
   */
  public static LayoutBottomSheetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottomSheet;
      // bottomSheet is a child ConstraintLayout distinct from the root; a view of another class
      // under this id fails the implied cast.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btAddPhoto;
      MaterialButton btAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btAddPhoto == null) {
        break missingId;
      }

      id = R.id.btClose;
      MaterialButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.ivDocument;
      ImageView ivDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivDocument == null) {
        break missingId;
      }

      // The layout's outermost element must be a ConstraintLayout for this cast to succeed.
      return new LayoutBottomSheetBinding((ConstraintLayout) rootView, bottomSheet, btAddPhoto, btClose, ivDocument);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached by a break, carrying the id of the first child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
