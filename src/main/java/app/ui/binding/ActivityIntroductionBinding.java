/*
 * Binds the introduction screen's views by id and fails early if any required one is missing. bind
 * runs the lookups in the order given by an id array and fills a parallel View array. The
 * constructor then reads that array by fixed index and casts each entry to its field type. The
 * view at index 8 is the root of a nested block, so it is wrapped in Extra instead of being stored
 * directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import br.com.renvavex.plataformamobc.R;

/** View binding for activity_introduction (IntroductionActivity). Used to access UI components. */
public final class ActivityIntroductionBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ImageView ivBackground;
  public final ImageView imgLogoZaeIntro;
  public final ImageView toggleView;
  public final ImageView avatarView;
  public final ImageView logoView;
  public final ImageView iconView;
  public final TextView emailInput;
  public final TextView footerText;
  /** The flavor block under the texts (its root is {@code container}). */
  public final Extra formBinding;
  public final MaterialButton helpButton;
  public final MaterialButton submitButton;
  public final MaterialButton cancelButton;
  public final TextView errorText;

  /** The flavor block of the introduction (shown for one flavor). */
  public static final class Extra {
    public final ConstraintLayout container;

    Extra(ConstraintLayout container) {
      this.container = container;
    }
  }

  /**
   * The views array is read by position. Index i must hold the view for the i-th id in bind's
   * array: 0 is ivBackground, 8 is container, 12 is errorText. A wrong type at any index throws
   * ClassCastException here.
   */
  private ActivityIntroductionBinding(ConstraintLayout rootView, View[] views) {
    this.rootView = rootView;
    this.ivBackground = (ImageView) views[0];
    this.imgLogoZaeIntro = (ImageView) views[1];
    this.toggleView = (ImageView) views[2];
    this.avatarView = (ImageView) views[3];
    this.logoView = (ImageView) views[4];
    this.iconView = (ImageView) views[5];
    this.emailInput = (TextView) views[6];
    this.footerText = (TextView) views[7];
    this.formBinding = new Extra((ConstraintLayout) views[8]);
    this.helpButton = (MaterialButton) views[9];
    this.submitButton = (MaterialButton) views[10];
    this.cancelButton = (MaterialButton) views[11];
    this.errorText = (TextView) views[12];
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityIntroductionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityIntroductionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityIntroductionBinding bind(View rootView) {
    // The order of this array sets the index each view gets in the constructor. Adding, removing
    // or moving an id means changing both places in the same way.
    int[] ids = {R.id.ivBackground, R.id.imgLogoZaeIntro, R.id.toggleView, R.id.avatarView, R.id.logoView,
        R.id.iconView, R.id.emailInput, R.id.footerText, R.id.container, R.id.helpButton, R.id.submitButton,
        R.id.cancelButton, R.id.errorText};
    View[] views = new View[ids.length];
    // The loop stops at the first id it cannot find. If container (index 8) and errorText (index
    // 12) are both missing, only container is named, and errorText is never looked up.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The views are only passed on once all thirteen lookups have succeeded, so the constructor
    // never sees a null entry.
    return new ActivityIntroductionBinding((ConstraintLayout) rootView, views);
  }
}
