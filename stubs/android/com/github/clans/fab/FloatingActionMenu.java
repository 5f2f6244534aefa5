/*
 * Stand-in for com.github.clans.fab.FloatingActionMenu (Clans' FloatingActionButton library,
 * which Maven Central does not serve). A vertical LinearLayout holding its buttons (the children
 * given in the layout) above its own menu button; tapping the menu button opens or closes the
 * menu, which shows or hides the buttons. The menu button's image is the menu icon view.
 */
package com.github.clans.fab;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {
  private final FloatingActionButton menuButton;
  private boolean opened;
  private boolean closedOnTouchOutside;
  private AnimatorSet iconToggleAnimatorSet;

  public FloatingActionMenu(Context context) {
    this(context, null);
  }

  /**
   * Ignores the menu_ attributes the library reads from the layout, such as icon, colours and
   * animations, and adds no label views beside the buttons.
   */
  public FloatingActionMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    menuButton = new FloatingActionButton(context);
    menuButton.setOnClickListener(v -> toggle(true));
    addView(menuButton);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The buttons from the layout go above the menu button and start hidden (menu closed).
    removeView(menuButton);
    addView(menuButton);
    showButtons(false);
  }

  public boolean isOpened() {
    return opened;
  }

  public void open(boolean animate) {
    if (!opened) {
      opened = true;
      showButtons(true);
      toggleIcon(animate);
    }
  }

  public void close(boolean animate) {
    if (opened) {
      opened = false;
      showButtons(false);
      toggleIcon(animate);
    }
  }

  public void toggle(boolean animate) {
    if (opened) {
      close(animate);
    } else {
      open(animate);
    }
  }

  private void showButtons(boolean show) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child != menuButton) {
        // Buttons appear and vanish at once, while the library animates them one after another
        // when animate is true.
        child.setVisibility(show ? VISIBLE : GONE);
      }
    }
  }

  private void toggleIcon(boolean animate) {
    if (animate && iconToggleAnimatorSet != null) {
      iconToggleAnimatorSet.start();
    }
  }

  public ImageView getMenuIconView() {
    return menuButton;
  }

  public AnimatorSet getIconToggleAnimatorSet() {
    return iconToggleAnimatorSet;
  }

  public void setIconToggleAnimatorSet(AnimatorSet set) {
    iconToggleAnimatorSet = set;
  }

  public int getMenuButtonColorNormal() {
    return menuButton.getColorNormal();
  }

  public void setMenuButtonColorNormal(int color) {
    menuButton.setColorNormal(color);
  }

  public boolean isMenuButtonHidden() {
    return menuButton.getVisibility() == INVISIBLE;
  }

  public void hideMenuButton(boolean animate) {
    close(animate);
    menuButton.setVisibility(INVISIBLE);
  }

  public void showMenuButton(boolean animate) {
    menuButton.setVisibility(VISIBLE);
  }

  public void setClosedOnTouchOutside(boolean close) {
    closedOnTouchOutside = close;
  }

  /** A touch that reaches the menu itself (not one of its buttons) closes it when so set. */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (closedOnTouchOutside && opened && event.getAction() == MotionEvent.ACTION_UP) {
      close(true);
      return true;
    }
    return super.onTouchEvent(event);
  }
}
