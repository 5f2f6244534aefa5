/*
 * Binds the parked-car card's views and groups them into two face bindings, so callers can treat
 * front and back apart. bind finds all seven views under the inflated root, throws naming the
 * first absent one, and builds the Front and Back objects from them; inflate is the usual entry
 * and inflates the card without attaching it. bindBack builds only a Back from a header that holds
 * the back face's four views, and reports an absent view with null instead of an exception.
 */
package app.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.renvavex.plataformamobc.R;

/**
 * The map pager's card of a parked car with a running usage: its front (the activate/deactivate
 * action), its back (situation link, situation text, help link) and the flip button beside both.
 */
public final class ActivateCarBinding implements ViewBinding {

  public final ConstraintLayout rootView;
  /**
   * Its root is the front layout found by id inside the card, not the card root itself.
   */
  public final Front layoutActiveCarFront;
  public final Back layoutActiveCarBack;

  /** The card's front face. */
  public static final class Front implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView actionButton;

    Front(ConstraintLayout rootView, TextView actionButton) {
      this.rootView = rootView;
      this.actionButton = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
      return rootView;
    }
  }

  /** The card's back face. */
  public static final class Back implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView toggleButton;
    public final TextView linkText;
    public final TextView infoText;
    public final TextView helpText;

    Back(ConstraintLayout rootView, ImageView toggleButton, TextView linkText, TextView infoText, TextView helpText) {
      this.rootView = rootView;
      this.toggleButton = toggleButton;
      this.linkText = linkText;
      this.infoText = infoText;
      this.helpText = helpText;
    }

    @Override
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /** The face's layout (the list item's header hides it when the detail shows). */
    public ConstraintLayout getHeaderLayout() {
      return rootView;
    }
  }

  /**
   * Private, so a card binding only comes from bind or inflate, which check every view first.
   */
  private ActivateCarBinding(ConstraintLayout rootView, Front front, Back back) {
    this.rootView = rootView;
    this.layoutActiveCarFront = front;
    this.layoutActiveCarBack = back;
  }

  public static ActivateCarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passes false for attaching, so the parent only lends layout parameters; the caller adds the
    // returned root itself.
    return bind(inflater.inflate(R.layout.card_vehicle_parked, parent, false));
  }

  /** Each view is looked up in turn; the first one missing is named in the exception. */
  public static ActivateCarBinding bind(View root) {
    // id always holds the last id looked up, so when a check fails it names that view; if front
    // and action exist but the back layout does not, the message names parkedCardBack.
    int id = R.id.parkedCardFront;
    ConstraintLayout front = ViewBindings.findChildViewById(root, id);
    if (front != null) {
      id = R.id.parkedCardAction;
      TextView action = ViewBindings.findChildViewById(root, id);
      if (action != null) {
        id = R.id.parkedCardBack;
        ConstraintLayout back = ViewBindings.findChildViewById(root, id);
        if (back != null) {
          id = R.id.parkedCardToggle;
          ImageView toggle = ViewBindings.findChildViewById(root, id);
          if (toggle != null) {
            id = R.id.parkedCardLink;
            TextView link = ViewBindings.findChildViewById(root, id);
            if (link != null) {
              id = R.id.parkedCardInfo;
              TextView info = ViewBindings.findChildViewById(root, id);
              if (info != null) {
                id = R.id.parkedCardHelp;
                TextView help = ViewBindings.findChildViewById(root, id);
                if (help != null) {
                  // The root itself is cast to ConstraintLayout; a root of another view type fails
                  // here with a ClassCastException.
                  return new ActivateCarBinding((ConstraintLayout) root, new Front(front, action),
                      new Back(back, toggle, link, info, help));
                }
              }
            }
          }
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Binds a back face on its own (the list item's header is the same face): null when a view is missing. */
  public static Back bindBack(View header) {
    // All four are looked up before any is checked, and no front-face view is needed.
    ImageView toggle = ViewBindings.findChildViewById(header, R.id.parkedCardToggle);
    TextView link = ViewBindings.findChildViewById(header, R.id.parkedCardLink);
    TextView info = ViewBindings.findChildViewById(header, R.id.parkedCardInfo);
    TextView help = ViewBindings.findChildViewById(header, R.id.parkedCardHelp);
    if (toggle == null || link == null || info == null || help == null) {
      return null;
    }
    // The header must itself be a ConstraintLayout for this cast.
    return new Back((ConstraintLayout) header, toggle, link, info, help);
  }
}
