/*
 * Reacts to page events on one ViewPager2 by kind: kind 0 records the selected index and calls c()
 * when scrolling goes idle, while kind 1 clears focus on selection.
 */
package viewpager.internal;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerPageCallback extends PageChangeCallback {

    public final int kind;

    public final ViewPager2 pager;

    public PagerPageCallback(ViewPager2 target, int index) {
        super();

        kind = index;
        pager = target;
    }

    @Override
    public void onPageSelected(int position) {

        switch (kind) {
            case 0:

                // Only a changed position updates d and calls t.J(), so selecting the current page
                // again does nothing.
                if (pager.d != position) {
                    pager.d = position;
                    pager.t.J();
                }

                break;
            case 1:

                pager.clearFocus();
                // If focus is still inside the pager after clearFocus, j is asked to take it with
                // requestFocus(2).
                if (pager.hasFocus()) {
                    pager.j.requestFocus(2);
                }

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        switch (kind) {
            case 0:

                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    pager.c();
                }

                break;
        }
    }
}
