/*
 * Keeps handles to the views of a form layout that has already been inflated. bind checks each
 * required child by resource id in a fixed order, casts the root to ConstraintLayout partway
 * through, and either returns an instance from the third constructor or throws a
 * NullPointerException naming the first id it could not find. Five constructors fill the same
 * thirteen fields from differently typed widgets, which is why nearly all fields are typed View or
 * Object. Only the third constructor keeps its first argument, storing the root in cancelButton.
 */
package app.ui.binding;

import app.databinding.FormBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ncorti.slidetoact.SlideToActView;

import binding.VehicleView;

public final class LoginFormBinding implements VehicleView {
   /**
    * Holds a MaterialButton, the root ConstraintLayout (on bind's path), an AppCompatImageButton
    * or a ConstraintLayout, depending on the constructor.
    */
   public final View cancelButton;
   public final View submitButton;
   /**
    * Typed Object because it receives a FormBinding, a TextView or a Button, depending on the
    * constructor.
    */
   public final Object formBinding;
   public final View avatarView;
   public final View logoView;
   public final View helpButton;
   public final View iconView;
   public final View infoView;
   public final View toggleView;
   public final View passwordInput;
   /**
    * Typed TextView, which also accepts the Button that bind passes through the third constructor,
    * since Button extends TextView.
    */
   public final TextView errorText;
   /**
    * A TextView in the first, second and fifth constructors, a RecyclerView in the third and a
    * CheckBox in the fourth.
    */
   public final View emailInput;
   /**
    * A TextView in most constructors; bind's path stores the ProgressBar here.
    */
   public final View footerText;

   /**
    * scrollView is not stored; every other argument goes to the field of the same name, so the
    * FormBinding lands in formBinding and the AppCompatImageView in passwordInput.
    */
   public LoginFormBinding(ScrollView scrollView, MaterialButton submitButton, MaterialButton cancelButton, MaterialButton helpButton, ImageView avatarView, ImageView logoView, ImageView iconView, ImageView infoView, ImageView toggleView, FormBinding formBinding, AppCompatImageView passwordInput, TextView errorText, TextView footerText, TextView emailInput) {
      this.cancelButton = cancelButton;
      this.submitButton = submitButton;
      this.formBinding = formBinding;
      this.avatarView = avatarView;
      this.logoView = logoView;
      this.helpButton = helpButton;
      this.iconView = iconView;
      this.infoView = infoView;
      this.toggleView = toggleView;
      this.passwordInput = passwordInput;
      this.errorText = errorText;
      this.footerText = footerText;
      this.emailInput = emailInput;
   }

   /**
    * layout is not stored; nine trailing TextViews fill the fields from errorText through
    * passwordInput.
    */
   public LoginFormBinding(ConstraintLayout layout, MaterialButton submitButton, MaterialButton cancelButton, ImageView avatarView, ImageView logoView, TextView errorText, TextView footerText, TextView emailInput, TextView helpButton, TextView iconView, TextView infoView, TextView toggleView, TextView formBinding, TextView passwordInput) {
      this.submitButton = submitButton;
      this.cancelButton = cancelButton;
      this.avatarView = avatarView;
      this.logoView = logoView;
      this.errorText = errorText;
      this.footerText = footerText;
      this.emailInput = emailInput;
      this.helpButton = helpButton;
      this.iconView = iconView;
      this.infoView = infoView;
      this.toggleView = toggleView;
      this.formBinding = formBinding;
      this.passwordInput = passwordInput;
   }

   /**
    * The constructor bind uses, and the only one that stores its first argument: the root
    * ConstraintLayout goes into cancelButton.
    */
   public LoginFormBinding(ConstraintLayout cancelButton, View helpButton, View avatarView, MaterialButton submitButton, TextInputEditText logoView, TextInputEditText iconView, TextInputEditText infoView, TextInputLayout toggleView, Button formBinding, TextInputLayout passwordInput, Button errorText, ProgressBar footerText, RecyclerView emailInput) {
      this.cancelButton = cancelButton;
      this.helpButton = helpButton;
      this.avatarView = avatarView;
      this.submitButton = submitButton;
      this.logoView = logoView;
      this.iconView = iconView;
      this.infoView = infoView;
      this.toggleView = toggleView;
      this.formBinding = formBinding;
      this.passwordInput = passwordInput;
      this.errorText = errorText;
      this.footerText = footerText;
      this.emailInput = emailInput;
   }

   /**
    * scrollView is not stored; this variant puts a ProgressBar in iconView, a SwitchMaterial in
    * infoView and a CheckBox in emailInput.
    */
   public LoginFormBinding(ScrollView scrollView, AppCompatImageButton cancelButton, MaterialButton submitButton, FormBinding formBinding, ImageView avatarView, ImageView logoView, AppCompatImageButton helpButton, ProgressBar iconView, SwitchMaterial infoView, TextInputEditText toggleView, TextInputEditText passwordInput, TextView errorText, CheckBox emailInput, TextView footerText) {
      this.cancelButton = cancelButton;
      this.submitButton = submitButton;
      this.formBinding = formBinding;
      this.avatarView = avatarView;
      this.logoView = logoView;
      this.helpButton = helpButton;
      this.iconView = iconView;
      this.infoView = infoView;
      this.toggleView = toggleView;
      this.passwordInput = passwordInput;
      this.errorText = errorText;
      this.emailInput = emailInput;
      this.footerText = footerText;
   }

   /**
    * The ScrollView is not stored; helpButton gets a SlideToActView, and submitButton and
    * cancelButton get ConstraintLayouts.
    */
   public LoginFormBinding(ScrollView scrollView, ConstraintLayout submitButton, ConstraintLayout cancelButton, SlideToActView helpButton, TextView errorText, TextView footerText, TextView emailInput, TextView avatarView, TextView logoView, TextView iconView, TextView infoView, TextView toggleView, TextView formBinding, TextView passwordInput) {
      this.submitButton = submitButton;
      this.cancelButton = cancelButton;
      this.helpButton = helpButton;
      this.errorText = errorText;
      this.footerText = footerText;
      this.emailInput = emailInput;
      this.avatarView = avatarView;
      this.logoView = logoView;
      this.iconView = iconView;
      this.infoView = infoView;
      this.toggleView = toggleView;
      this.formBinding = formBinding;
      this.passwordInput = passwordInput;
   }

   /**
    * Does no inflating or attaching: root must already hold the inflated tree, and every lookup
    * searches its descendants.
    */
   public static LoginFormBinding bind(View root) {
      // The id being looked up is kept so a missing view can be named in the error.
      int missingId = 2131361916;
      // Each level nests the next; a null anywhere skips the rest and reaches the throw with
      // missingId holding that step's id. For example, an absent submit button leaves missingId at
      // 2131361939.
      View helpButton = ViewBindings.findChildViewById(root, 2131361916);
      if (helpButton != null) {
         missingId = 2131361917;
         View avatarView = ViewBindings.findChildViewById(root, 2131361917);
         if (avatarView != null) {
            missingId = 2131361939;
            MaterialButton submitButton = (MaterialButton)ViewBindings.findChildViewById(root, 2131361939);
            if (submitButton != null) {
               missingId = 2131362057;
               ConstraintLayout headerLayout = (ConstraintLayout)ViewBindings.findChildViewById(root, 2131362057);
               if (headerLayout != null) {
                  missingId = 2131362203;
                  ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(root, 2131362203);
                  if (contentLayout != null) {
                     missingId = 2131362299;
                     TextInputEditText logoView = (TextInputEditText)ViewBindings.findChildViewById(root, 2131362299);
                     if (logoView != null) {
                        missingId = 2131362300;
                        TextInputEditText iconView = (TextInputEditText)ViewBindings.findChildViewById(root, 2131362300);
                        if (iconView != null) {
                           missingId = 2131362301;
                           TextInputEditText infoView = (TextInputEditText)ViewBindings.findChildViewById(root, 2131362301);
                           if (infoView != null) {
                              missingId = 2131362573;
                              TextInputLayout toggleView = (TextInputLayout)ViewBindings.findChildViewById(root, 2131362573);
                              if (toggleView != null) {
                                 missingId = 2131362574;
                                 Button formButton = (Button)ViewBindings.findChildViewById(root, 2131362574);
                                 if (formButton != null) {
                                    missingId = 2131362840;
                                    TextInputLayout passwordInput = (TextInputLayout)ViewBindings.findChildViewById(root, 2131362840);
                                    if (passwordInput != null) {
                                       missingId = 2131362842;
                                       Button errorButton = (Button)ViewBindings.findChildViewById(root, 2131362842);
                                       if (errorButton != null) {
                                          missingId = 2131362942;
                                          ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(root, 2131362942);
                                          if (progressBar != null) {
                                             // The root cast runs only after the lookups up to the
                                             // progress bar succeed, so a root that is not a
                                             // ConstraintLayout and also lacks an earlier view
                                             // reports the absent view instead of a
                                             // ClassCastException.
                                             ConstraintLayout rootLayout = (ConstraintLayout)root;
                                             missingId = 2131362997;
                                             RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(root, 2131362997);
                                             if (recyclerView != null) {
                                                missingId = 2131363025;
                                                LinearLayout buttonRow = (LinearLayout)ViewBindings.findChildViewById(root, 2131363025);
                                                if (buttonRow != null) {
                                                   missingId = 2131363065;
                                                   ScrollView scrollContainer = (ScrollView)ViewBindings.findChildViewById(root, 2131363065);
                                                   if (scrollContainer != null) {
                                                      missingId = 2131363152;
                                                      TextView firstLabel = (TextView)ViewBindings.findChildViewById(root, 2131363152);
                                                      if (firstLabel != null) {
                                                         missingId = 2131363158;
                                                         TextView secondLabel = (TextView)ViewBindings.findChildViewById(root, 2131363158);
                                                         if (secondLabel != null) {
                                                            missingId = 2131363159;
                                                            TextView thirdLabel = (TextView)ViewBindings.findChildViewById(root, 2131363159);
                                                            if (thirdLabel != null) {
                                                               // Arguments bind by position: the root to
                                                               // cancelButton, formButton to formBinding,
                                                               // errorButton to errorText, progressBar to
                                                               // footerText and recyclerView to emailInput; the
                                                               // remaining views go to their namesakes.
                                                               return new LoginFormBinding(rootLayout, helpButton, avatarView, submitButton, logoView, iconView, infoView, toggleView, formButton, passwordInput, errorButton, progressBar, recyclerView);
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

      // Resolves the failed step's id to its package:type/entry name; getResourceName throws
      // Resources.NotFoundException for an id unknown to root's resources.
      String resourceName = root.getResources().getResourceName(missingId);
      // The message carries the resource name, so the absent view is identified by name rather
      // than by number.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
