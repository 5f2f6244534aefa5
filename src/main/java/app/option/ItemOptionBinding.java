/*
 * Keeps one row's views in final fields so each bind reads them directly. The constructor stores
 * its arguments unchecked, so a null passed in surfaces only when that field is used.
 */
package app.option;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout item_option (OptionAdapter's option row, held by IconOptionViewHolder);
 * OptionAdapter looks the views up and passes them in. The root is also the clickable row.
 */
public final class ItemOptionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout container;
  public final ImageView imageView;
  public final TextView titleView;
  public final TextView detailView;

  public ItemOptionBinding(LinearLayout rootView, LinearLayout container, ImageView imageView, TextView titleView, TextView detailView) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.titleView = titleView;
    this.detailView = detailView;
  }

  /**
   * Returns the private rootView typed as LinearLayout, which still satisfies ViewBinding's View
   * return type.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
