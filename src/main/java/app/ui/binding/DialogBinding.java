/*
 * Binds a dialog layout. inflate walks a fixed chain of 27 child lookups under the root and builds
 * the binding only when every one succeeds. Seventeen of the views it finds go into fields; the
 * other ten only have to exist. An id variable is set before each lookup, so when the chain stops,
 * the NullPointerException names the first missing view by its resource name. The constructor only
 * stores references, so a binding created directly can hold any views, including null.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

/** View binding class. Used to access UI components by ID. */
public final class DialogBinding implements ViewBinding {

  /**
   * Points to the same object as header when the binding comes from inflate.
   */
  public final ConstraintLayout rootView;
  public final MaterialCheckBox checkBox;
  public final MaterialButton confirm;
  public final MaterialButton cancel;
  public final ConstraintLayout header;
  public final ImageView iconView;
  public final ConstraintLayout panel;
  public final ConstraintLayout footer;
  public final TextView title;
  public final TextView subtitle;
  public final TextView amount;
  public final TextView dateView;
  public final TextView descriptionView;
  public final TextView statusView;
  public final TextView timeView;
  public final TextView detail;
  public final TextView noteView;
  public final View spacer;
  public final View dialogBtnDivider;

  /**
   * Assigns each argument to the field of the same name without checking for null; inflate passes
   * only views it has found.
   */
  public DialogBinding(
      ConstraintLayout rootView,
      MaterialCheckBox checkBox,
      MaterialButton confirm,
      MaterialButton cancel,
      ConstraintLayout header,
      ImageView iconView,
      ConstraintLayout panel,
      ConstraintLayout footer,
      TextView title,
      TextView subtitle,
      TextView amount,
      TextView dateView,
      TextView descriptionView,
      TextView statusView,
      TextView timeView,
      TextView detail,
      TextView noteView,
      View spacer,
      View dialogBtnDivider) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.confirm = confirm;
    this.cancel = cancel;
    this.header = header;
    this.iconView = iconView;
    this.panel = panel;
    this.footer = footer;
    this.title = title;
    this.subtitle = subtitle;
    this.amount = amount;
    this.dateView = dateView;
    this.descriptionView = descriptionView;
    this.statusView = statusView;
    this.timeView = timeView;
    this.detail = detail;
    this.noteView = noteView;
    this.spacer = spacer;
    this.dialogBtnDivider = dialogBtnDivider;
  }

  /**
   * Inflates without attaching to parent. The lookups are nested, so each one runs only if all
   * earlier ones found their view. For example, if checkBox and confirm are found and cancel is
   * not, id holds the cancel lookup's id when the chain exits, and that name goes into the
   * message.
   */
  public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(2131558623, parent, false);
    int id = 2131361960;
    MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(root, 2131361960);
    if (checkBox != null) {
      id = 2131361975;
      MaterialButton confirm = (MaterialButton) ViewBindings.findChildViewById(root, 2131361975);
      if (confirm != null) {
        id = 2131361977;
        MaterialButton cancel = (MaterialButton) ViewBindings.findChildViewById(root, 2131361977);
        if (cancel != null) {
          // The root is cast only after the first three lookups pass. A root of another type fails
          // with a ClassCastException, not with the missing-view message.
          ConstraintLayout layout = (ConstraintLayout) root;
          id = 2131362076;
          // Lookups whose result is only compared with null check that the view exists; these
          // views are not stored anywhere.
          if ((ConstraintLayout) ViewBindings.findChildViewById(root, 2131362076) != null) {
            id = 2131362224;
            // Cast to MaterialCardView only for the null check; the card is not kept.
            if ((MaterialCardView) ViewBindings.findChildViewById(root, 2131362224) != null) {
              id = 2131362527;
              if ((ImageView) ViewBindings.findChildViewById(root, 2131362527) != null) {
                id = 2131362528;
                if ((ImageView) ViewBindings.findChildViewById(root, 2131362528) != null) {
                  id = 2131362670;
                  ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, 2131362670);
                  if (iconView != null) {
                    id = 2131362723;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(root, 2131362723) != null) {
                      id = 2131362724;
                      // panel and footer are found here and stored. The ConstraintLayout lookups
                      // between them only have to succeed.
                      ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(root, 2131362724);
                      if (panel != null) {
                        id = 2131362725;
                        if ((ConstraintLayout) ViewBindings.findChildViewById(root, 2131362725) != null) {
                          id = 2131362733;
                          ConstraintLayout footer = (ConstraintLayout) ViewBindings.findChildViewById(root, 2131362733);
                          if (footer != null) {
                            id = 2131363150;
                            if ((TextView) ViewBindings.findChildViewById(root, 2131363150) != null) {
                              id = 2131363153;
                              if ((TextView) ViewBindings.findChildViewById(root, 2131363153) != null) {
                                id = 2131363178;
                                TextView title = (TextView) ViewBindings.findChildViewById(root, 2131363178);
                                if (title != null) {
                                  id = 2131363179;
                                  TextView subtitle = (TextView) ViewBindings.findChildViewById(root, 2131363179);
                                  if (subtitle != null) {
                                    id = 2131363180;
                                    TextView amount = (TextView) ViewBindings.findChildViewById(root, 2131363180);
                                    if (amount != null) {
                                      id = 2131363181;
                                      TextView dateView = (TextView) ViewBindings.findChildViewById(root, 2131363181);
                                      if (dateView != null) {
                                        id = 2131363182;
                                        TextView descriptionView = (TextView) ViewBindings.findChildViewById(root, 2131363182);
                                        if (descriptionView != null) {
                                          id = 2131363183;
                                          TextView statusView = (TextView) ViewBindings.findChildViewById(root, 2131363183);
                                          if (statusView != null) {
                                            id = 2131363184;
                                            TextView timeView = (TextView) ViewBindings.findChildViewById(root, 2131363184);
                                            if (timeView != null) {
                                              id = 2131363185;
                                              TextView detail = (TextView) ViewBindings.findChildViewById(root, 2131363185);
                                              if (detail != null) {
                                                id = 2131363188;
                                                TextView noteView = (TextView) ViewBindings.findChildViewById(root, 2131363188);
                                                if (noteView != null) {
                                                  id = 2131363617;
                                                  if ((TextView) ViewBindings.findChildViewById(root, 2131363617) != null) {
                                                    id = 2131363652;
                                                    // The type is not checked here, so any view with
                                                    // this id passes.
                                                    if (ViewBindings.findChildViewById(root, 2131363652) != null) {
                                                      id = 2131363691;
                                                      View spacer = ViewBindings.findChildViewById(root, 2131363691);
                                                      if (spacer != null) {
                                                        id = 2131363692;
                                                        View dialogBtnDivider = ViewBindings.findChildViewById(root, 2131363692);
                                                        // Passing this check means all 27 lookups succeeded.
                                                        if (dialogBtnDivider != null) {
                                                          // the root layout also serves as the header
                                                          return new DialogBinding(layout, checkBox, confirm, cancel,
                                                              layout, iconView, panel, footer, title, subtitle,
                                                              amount, dateView, descriptionView, statusView,
                                                              timeView, detail, noteView, spacer, dialogBtnDivider);
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached when any lookup returns null. id still holds that lookup's id, and getResourceName
    // turns it into a readable name for the message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
