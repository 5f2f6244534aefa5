/*
 * Unlike the inflating bindings, this one looks nothing up itself. It keeps the objects the screen
 * already found, typed only as Object, so each user casts the field it reads.
 */
package layouts;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout activity_buy_pass (BuyPassActivity looks its views up and passes them in):
 * first the root, second the rates list, third the empty-list layout, fourth the toolbar and fifth
 * the description; kind is the layout the decompiled binding was shared for (14 here).
 */
public final class DetectorSession implements ViewBinding {
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final Object fifth;
  public final int kind;

  public DetectorSession(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.kind = kind;
  }

  @Override
  public View getRoot() {
    return (View) first;
  }
}
