/*
 * A LinearLayoutManager bound to one ViewPager2: it sizes extra layout space from the pager's
 * offscreen page limit, reports each item's row or column for accessibility by pager orientation,
 * and returns false from n0.
 */
package viewpager.internal;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k0_2;
import androidx.recyclerview.widget.q0_2;
import androidx.recyclerview.widget.w0_2;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutManager extends LinearLayoutManager {

    public final ViewPager2 pager;

    public PagerLayoutManager(ViewPager2 target) {
        super(1);

        pager = target;
    }

    @Override
    public void D0(w0_2 state, int[] extraLayoutSpace) {
        int off = pager.getOffscreenPageLimit();

        if (off == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {

            // With the default limit the superclass fills in the extra space instead.
            super.D0(state, extraLayoutSpace);
            return;
        }

        // Both slots get limit times page size; for example, a limit of 2 and a page size of 1080
        // puts 2160 in each.
        final int pageLimit = off * pager.getPageSize();
        extraLayoutSpace[0] = pageLimit;
        extraLayoutSpace[1] = pageLimit;
    }

    @Override
    public void W(q0_2 recycler, w0_2 state, View host,
                  AccessibilityNodeInfoCompat info) {
        // This local shadows the field and reads orientation from pager.t.e rather than from the
        // field directly.
        ViewPager2 pager = this.pager.t.e;
        int row = 0;
        int col = 0;
        // row is set only when orientation is 1 and col only when it is 0, each from k0_2.G(host);
        // the other stays 0, and both spans are 1.
        int i = pager.getOrientation();

        if (i == 1) {

             pager.g.getClass();
             row = k0_2.G(host);
        }

        i = pager.getOrientation();

        if (i == 0) {

            pager.g.getClass();
            col = k0_2.G(host);
        }

        info.b0(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.a(row, 1
                , col, 1, false, false));
    }

    @Override
    public void U(q0_2 recycler, w0_2 state,
                  AccessibilityNodeInfoCompat info) {
        super.U(recycler, state, info);
        this.pager.t.getClass();
    }

    @Override
    public boolean h0(q0_2 recycler, w0_2 state, int action, Bundle args) {
        pager.t.getClass();

        return super.h0(recycler, state, action, args);
    }

    @Override
    public boolean n0(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }
}
