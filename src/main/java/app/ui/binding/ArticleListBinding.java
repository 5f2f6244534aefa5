/*
 * Gives callers direct handles to the views of one inflated layout so they need not look them up
 * again. inflate builds the view tree, looks up each required child by resource id in a fixed
 * order, and either returns an instance whose list field holds the root or throws a
 * NullPointerException naming the first id it could not find. Three constructors fill the same
 * fifteen fields from different sets of widgets, so the fields typed View or Object hold different
 * widget classes depending on which constructor ran. getRoot and getBtResumeRegularizeNow cast
 * fields back and succeed only on the widget classes that inflate stores.
 */
package app.ui.binding;

import app.databinding.ToolbarBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import binding.VehicleView;

public final class ArticleListBinding implements VehicleView {
   /**
    * The first constructor stores the root LinearLayout here, the second a MaterialCardView and
    * the third an AppCompatRatingBar, so whether getRoot's cast succeeds depends on how the
    * instance was built.
    */
   public final View list;
   /**
    * Typed Object because the first two constructors store a MaterialButton here and the third
    * stores a ToolbarBinding.
    */
   public final Object button;
   public final ConstraintLayout container;
   /**
    * The three panel fields hold ConstraintLayouts after the first constructor and a mix of card,
    * image button and TextView after the others.
    */
   public final View panelTop;
   public final View panelMiddle;
   public final View panelBottom;
   public final ImageView icon;
   /**
    * A ProgressBar from the first two constructors, a TextView from the third.
    */
   public final View progress;
   /**
    * The first constructor's ToolbarBinding is app.databinding.ToolbarBinding, because the
    * single-type import shadows the class of the same name in this package; the other two
    * constructors store a TextView here.
    */
   public final Object innerBinding;
   /**
    * A RecyclerView from the first constructor, a TextView from the other two.
    */
   public final View itemsView;
   public final TextView title;
   public final TextView subtitle;
   public final TextView label;
   public final TextView value;
   public final TextView footer;

   /**
    * Used by inflate: the root goes into list and every other argument into the field of the same
    * name; the casts to View only widen and cannot fail.
    */
   public ArticleListBinding(LinearLayout root, MaterialButton button, ConstraintLayout container, ConstraintLayout panelTop, ConstraintLayout panelMiddle, ConstraintLayout panelBottom, ImageView icon, ProgressBar progress, ToolbarBinding innerBinding, RecyclerView itemsView, TextView title, TextView subtitle, TextView label, TextView value, TextView footer) {
      this.list = (View)root;
      this.button = button;
      this.container = container;
      this.panelTop = (View)panelTop;
      this.panelMiddle = (View)panelMiddle;
      this.panelBottom = (View)panelBottom;
      this.icon = icon;
      this.progress = (View)progress;
      this.innerBinding = innerBinding;
      this.itemsView = itemsView;
      this.title = title;
      this.subtitle = subtitle;
      this.label = label;
      this.value = value;
      this.footer = footer;
   }

   /**
    * The root argument is not kept; every other argument goes to the field of its own name, so
    * three TextViews end up in panelBottom, innerBinding and itemsView.
    */
   public ArticleListBinding(ConstraintLayout root, MaterialButton button, ConstraintLayout container, MaterialCardView list, MaterialCardView panelTop, ImageButton panelMiddle, ImageView icon, ProgressBar progress, TextView title, TextView subtitle, TextView label, TextView value, TextView footer, TextView panelBottom, TextView innerBinding, TextView itemsView) {
      this.button = button;
      this.container = container;
      this.list = list;
      this.panelTop = panelTop;
      this.panelMiddle = panelMiddle;
      this.icon = icon;
      this.progress = progress;
      this.title = title;
      this.subtitle = subtitle;
      this.label = label;
      this.value = value;
      this.footer = footer;
      this.panelBottom = panelBottom;
      this.innerBinding = innerBinding;
      this.itemsView = itemsView;
   }

   /**
    * The root is not kept here either; the ToolbarBinding lands in button and the rating bar in
    * list, so neither getRoot nor getBtResumeRegularizeNow can cast them back.
    */
   public ArticleListBinding(ConstraintLayout root, ConstraintLayout container, ImageButton panelMiddle, ImageView icon, ToolbarBinding button, AppCompatRatingBar list, TextView title, TextView subtitle, TextView label, TextView value, TextView footer, TextView panelBottom, TextView innerBinding, TextView itemsView, TextView panelTop, TextView progress) {
      this.container = container;
      this.panelMiddle = panelMiddle;
      this.icon = icon;
      this.button = button;
      this.list = list;
      this.title = title;
      this.subtitle = subtitle;
      this.label = label;
      this.value = value;
      this.footer = footer;
      this.panelBottom = panelBottom;
      this.innerBinding = innerBinding;
      this.itemsView = itemsView;
      this.panelTop = panelTop;
      this.progress = progress;
   }

   /**
    * Inflates with no parent and attachToRoot false, so the root gets no layout params from a
    * container and stays detached until the caller adds it somewhere.
    */
   public static ArticleListBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(2131558467, null, false);
      // The id being looked up is kept so a missing view can be named in the error.
      int missingId = 2131361887;
      // Each lookup searches the root's descendants; a null at any level skips every deeper step
      // and falls through to the throw below with missingId still holding the id of the failed
      // step. For instance, if the container lookup returns null, missingId was last set to
      // 2131362115, and that id is the one reported.
      AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(root, 2131361887);
      if (appBar != null) {
         missingId = 2131361944;
         MaterialButton button = (MaterialButton)ViewBindings.findChildViewById(root, 2131361944);
         if (button != null) {
            missingId = 2131362115;
            ConstraintLayout container = (ConstraintLayout)ViewBindings.findChildViewById(root, 2131362115);
            if (container != null) {
               missingId = 2131362122;
               ConstraintLayout panelTop = (ConstraintLayout)ViewBindings.findChildViewById(root, 2131362122);
               if (panelTop != null) {
                  missingId = 2131362142;
                  ConstraintLayout panelMiddle = (ConstraintLayout)ViewBindings.findChildViewById(root, 2131362142);
                  if (panelMiddle != null) {
                     missingId = 2131362143;
                     ConstraintLayout panelBottom = (ConstraintLayout)ViewBindings.findChildViewById(root, 2131362143);
                     if (panelBottom != null) {
                        missingId = 2131362144;
                        ConstraintLayout extraPanel = (ConstraintLayout)ViewBindings.findChildViewById(root, 2131362144);
                        if (extraPanel != null) {
                           missingId = 2131362484;
                           ImageButton imageButton = (ImageButton)ViewBindings.findChildViewById(root, 2131362484);
                           if (imageButton != null) {
                              missingId = 2131362641;
                              ImageView firstImage = (ImageView)ViewBindings.findChildViewById(root, 2131362641);
                              if (firstImage != null) {
                                 missingId = 2131362662;
                                 ImageView secondImage = (ImageView)ViewBindings.findChildViewById(root, 2131362662);
                                 if (secondImage != null) {
                                    missingId = 2131362663;
                                    ImageView icon = (ImageView)ViewBindings.findChildViewById(root, 2131362663);
                                    if (icon != null) {
                                       missingId = 2131362787;
                                       MaterialCardView card = (MaterialCardView)ViewBindings.findChildViewById(root, 2131362787);
                                       if (card != null) {
                                          missingId = 2131362942;
                                          ProgressBar progress = (ProgressBar)ViewBindings.findChildViewById(root, 2131362942);
                                          if (progress != null) {
                                             missingId = 2131362944;
                                             View toolbarView = ViewBindings.findChildViewById(root, 2131362944);
                                             if (toolbarView != null) {
                                                // Reached only once the included view is non-null,
                                                // so bind is never handed null from here; the nested
                                                // binding is built before the later lookups run.
                                                ToolbarBinding innerBinding = ToolbarBinding.bind(toolbarView);
                                                missingId = 2131362990;
                                                RecyclerView itemsView = (RecyclerView)ViewBindings.findChildViewById(root, 2131362990);
                                                if (itemsView != null) {
                                                   missingId = 2131363252;
                                                   Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(root, 2131363252);
                                                   if (toolbar != null) {
                                                      missingId = 2131363485;
                                                      TextView heading = (TextView)ViewBindings.findChildViewById(root, 2131363485);
                                                      if (heading != null) {
                                                         missingId = 2131363534;
                                                         TextView title = (TextView)ViewBindings.findChildViewById(root, 2131363534);
                                                         if (title != null) {
                                                            missingId = 2131363535;
                                                            TextView subtitle = (TextView)ViewBindings.findChildViewById(root, 2131363535);
                                                            if (subtitle != null) {
                                                               missingId = 2131363536;
                                                               TextView label = (TextView)ViewBindings.findChildViewById(root, 2131363536);
                                                               if (label != null) {
                                                                  missingId = 2131363537;
                                                                  TextView value = (TextView)ViewBindings.findChildViewById(root, 2131363537);
                                                                  if (value != null) {
                                                                     missingId = 2131363538;
                                                                     TextView footer = (TextView)ViewBindings.findChildViewById(root, 2131363538);
                                                                     if (footer != null) {
                                                                        missingId = 2131363638;
                                                                        View bottomView = ViewBindings.findChildViewById(root, 2131363638);
                                                                        if (bottomView != null) {
                                                                           // The root is cast to LinearLayout only after every
                                                                           // lookup succeeds, so a layout with a different root
                                                                           // class and an absent child reports the absent child
                                                                           // rather than a ClassCastException.
                                                                           return new ArticleListBinding((LinearLayout)root, button, container, panelTop, panelMiddle, panelBottom, icon, progress, innerBinding, itemsView, title, subtitle, label, value, footer);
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

      // getResourceName turns the numeric id into its package:type/entry name and throws
      // Resources.NotFoundException for an id these resources do not know; every id reaching here
      // was set inside the chain above.
      String resourceName = root.getResources().getResourceName(missingId);
      // The resource name goes into the message, so a crash names the absent view rather than only
      // its number.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /*
    * The irregularity payment screens' names for this layout's views: the root (kept in list by
    * inflate), the pay button, the card flag image and the payment option's description text.
    */
   public LinearLayout getRoot() {
      // Succeeds only when list holds a LinearLayout, as after inflate or the first constructor;
      // instances from the other constructors throw ClassCastException here.
      return (LinearLayout) list;
   }

   public MaterialButton getBtResumeRegularizeNow() {
      // button holds a MaterialButton after the first two constructors; the third stores a
      // ToolbarBinding there, which this cast rejects.
      return (MaterialButton) button;
   }

   public ImageView getIvResumeCardFlag() {
      return icon;
   }

   public TextView getDescription() {
      // Returns the title field, which every constructor fills from a TextView, so no cast is
      // needed.
      return title;
   }

   /* The detail screen's loading container, as a binding whose root is the container view. */
   public androidx.viewbinding.ViewBinding getContainerRoot() {
      // The lambda implements ViewBinding's single getRoot method and reads the final container
      // field on each call, so the wrapper always yields the same view.
      return () -> container;
   }
}
