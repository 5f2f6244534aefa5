/*
 * Binds the account-creation layout. bind resolves four required children, including an included
 * sub-layout handed to ContentCreateAccountBinding.bind, and throws a NullPointerException naming
 * the first absent id. Alongside that strict path, getRequirements builds a separate holder for
 * seven icons; it uses plain findViewById on the root and never checks the results. Those icons
 * are not fields of the binding, so each call looks them up anew.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout activity_create_account (CreateAccountActivity). */
public final class ActivityCreateAccountBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btBack;
  public final ImageView ivBackground;
  public final TextView tvSubtitle;
  public final ContentCreateAccountBinding content;

  public ActivityCreateAccountBinding(ConstraintLayout rootView, MaterialButton btBack, ImageView ivBackground, TextView tvSubtitle, ContentCreateAccountBinding content) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.ivBackground = ivBackground;
    this.tvSubtitle = tvSubtitle;
    this.content = content;
  }

  /**
   * Typed as ConstraintLayout, narrowing ViewBinding's View return.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCreateAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCreateAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's top view rather than the parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCreateAccountBinding bind(View rootView) {
    int id;
    // Lookups run in field order and the first failure leaves id set to that view. For example, if
    // tvSubtitle is missing, content is never searched and the message names tvSubtitle.
    missingId: {
      id = R.id.btBack;
      MaterialButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      ContentCreateAccountBinding content = ContentCreateAccountBinding.bind(contentView);

      // A root of any type other than ConstraintLayout fails here with ClassCastException.
      return new ActivityCreateAccountBinding((ConstraintLayout) rootView, btBack, ivBackground, tvSubtitle, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The seven password-rule icons of the form. */
  public Requirements getRequirements() {
    // Returns a new holder on every call, and each one repeats the seven lookups.
    return new Requirements(rootView);
  }

  public static final class Requirements {
    public final ImageView firstRequirementIcon;
    public final ImageView secondRequirementIcon;
    public final ImageView thirdRequirementIcon;
    public final ImageView fourthRequirementIcon;
    public final ImageView fifthRequirementIcon;
    public final ImageView sixthRequirementIcon;
    public final ImageView seventhRequirementIcon;

    /**
     * An icon id absent from the tree leaves its field null instead of throwing. A layout without
     * imgPasswordCheck7 gives a null seventhRequirementIcon while the other six resolve. The
     * fields map in order to imgPasswordCheck1 through imgPasswordCheck7.
     */
    Requirements(View root) {
      firstRequirementIcon = root.findViewById(R.id.imgPasswordCheck1);
      secondRequirementIcon = root.findViewById(R.id.imgPasswordCheck2);
      thirdRequirementIcon = root.findViewById(R.id.imgPasswordCheck3);
      fourthRequirementIcon = root.findViewById(R.id.imgPasswordCheck4);
      fifthRequirementIcon = root.findViewById(R.id.imgPasswordCheck5);
      sixthRequirementIcon = root.findViewById(R.id.imgPasswordCheck6);
      seventhRequirementIcon = root.findViewById(R.id.imgPasswordCheck7);
    }
  }
}
