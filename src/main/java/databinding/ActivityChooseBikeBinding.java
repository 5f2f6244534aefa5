/*
 * Wraps the views of one inflated layout so screens reach them as typed fields instead of repeated
 * lookups. Both inflate overloads end in bind, which finds each required child by id in a fixed
 * order and builds the two included sub-layouts through their own bindings. The first absent id
 * stops the search and becomes a NullPointerException naming that resource. When all are found,
 * the root is cast to ConstraintLayout and stored with the children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.databinding.ContainerLoadingBinding;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import media.HeaderBinding;

/** View binding for layout activity_choose_bike (ChooseBikeActivity). */
public final class ActivityChooseBikeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btRetirarReservar;
  public final HeaderBinding header;
  public final ViewPager2 pager;
  public final TextView title;
  public final ContainerLoadingBinding toolbar;

  public ActivityChooseBikeBinding(ConstraintLayout rootView, MaterialButton btRetirarReservar, HeaderBinding header, ViewPager2 pager, TextView title, ContainerLoadingBinding toolbar) {
    this.rootView = rootView;
    this.btRetirarReservar = btRetirarReservar;
    this.header = header;
    this.pager = pager;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Returns the narrower ConstraintLayout type, so callers need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityChooseBikeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChooseBikeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own top view. Adding it by hand
    // keeps that true when attachToParent is set, and a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_choose_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChooseBikeBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the missing view. With
    // pager absent, the message ends in id/pager and title and toolbar are never looked up.
    missingId: {
      id = R.id.btRetirarReservar;
      MaterialButton btRetirarReservar = ViewBindings.findChildViewById(rootView, id);
      if (btRetirarReservar == null) {
        break missingId;
      }

      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // header is an include, so the found view goes to HeaderBinding.bind rather than being kept
      // as a plain View.
      HeaderBinding header = HeaderBinding.bind(headerView);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ContainerLoadingBinding toolbar = ContainerLoadingBinding.bind(toolbarView);

      return new ActivityChooseBikeBinding((ConstraintLayout) rootView, btRetirarReservar, header, pager, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
