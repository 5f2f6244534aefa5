/*
 * Stand-in for com.github.clans.fab.FloatingActionButton (Clans' FloatingActionButton library,
 * which Maven Central does not serve). A round image button with a normal colour and a label;
 * inside a FloatingActionMenu it is one of the buttons the menu shows and hides.
 */
package com.github.clans.fab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
  private int colorNormal;
  private String labelText;

  public FloatingActionButton(Context context) {
    this(context, null);
  }

  public FloatingActionButton(Context context, AttributeSet attrs) {
    // Reads none of the library's fab_ attributes, such as the normal colour or the label, so
    // colorNormal stays 0 until it is set.
    super(context, attrs);
  }

  public int getColorNormal() {
    return colorNormal;
  }

  /** Paints the button's background in the given colour. */
  public void setColorNormal(int color) {
    colorNormal = color;
    setBackgroundTintList(ColorStateList.valueOf(color));
  }

  public String getLabelText() {
    return labelText;
  }

  /** The text shown beside the button in the menu; also read out as its description. */
  public void setLabelText(String text) {
    labelText = text;
    setContentDescription(text);
  }
}
