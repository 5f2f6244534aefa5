/*
 * Sends each of the four overridden change notifications to a(), which either sets two boolean
 * flags on a ViewPager2 (kind 0) or calls J() on an ActivityExtras (kind 1).
 */
package viewpager.internal;

import androidx.recyclerview.widget.a0_2;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerDataObserver extends a0_2 {
    public final int kind;
    public final Object owner;
    @Override
    public void c(int positionStart, int itemCount) {
        a();
    }

    @Override
    public void e(int positionStart, int itemCount) {
        a();
    }

    @Override
    public void d(int fromPosition, int toPosition) {
        a();
    }

    @Override
    public void b(int fromPosition, int toPosition, Object payload) {
        a();
    }

    /**
     * The target comes before the kind; it must be a ViewPager2 for kind 0 or an ActivityExtras
     * for kind 1, or the cast in a() fails.
     */
    public PagerDataObserver(Object target, int index) {
        super();

        kind = index;
        owner = target;
    }

    @Override
    public void a() {

        switch (kind) {
            case 0:

                ((ViewPager2) owner).e = true;
                ((ViewPager2) owner).l.l = true;

                break;
            case 1:

                ((ActivityExtras) owner).J();

                break;
        }
    }
}
