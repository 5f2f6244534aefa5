/*
 * Each of the three page events switches on the kind fixed at construction. target holds the
 * callback list for kind 0 and the activity for kind 1, so every cast of target relies on kind
 * matching the constructor used. This class only iterates the list and never adds to it.
 */
package viewpager.internal;

import br.com.renvavex.plataformamobc.data.models.Position;
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Either fans out the received call to all its registered callbacks (kind 0) or updates the
 * selected position of a {@link ChooseBikeActivity} (kind 1).
 *
 * <p>Adding and removing callbacks during dispatch is not supported.
 */
public final class PageCallbackMux extends PageChangeCallback {
    public final int kind;
    public final Object target;
    public PageCallbackMux() {
        super();

        kind = 0;
        // Capacity 3 only sizes the backing array; the list starts empty, so dispatch does nothing
        // until callbacks are added.
        target = new ArrayList<>(3);
    }

    public PageCallbackMux(ChooseBikeActivity binding) {
        super();

        kind = 1;
        target = binding;
    }

    @Override
    public void onPageSelected(int position) {

        switch (kind) {
            case 0:

                try {
                    // The enhanced for uses the list's fail-fast iterator, so a callback that adds
                    // or removes entries mid-loop raises ConcurrentModificationException,
                    // rewrapped below as IllegalStateException.
                    for (PageChangeCallback callback : (ArrayList<PageChangeCallback>) target) {
                        callback.onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }

                break;
            // Stores the Position found at index position in the activity's list, then refreshes
            // the reserve button.
            case 1:

                ((ChooseBikeActivity) target).setPosition((Position) ((ChooseBikeActivity) target).getPositionList().get(position));
                ChooseBikeActivity.updateReserveButton((ChooseBikeActivity) target);

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        switch (kind) {
            case 0:

                try {
                    for (PageChangeCallback callback : (ArrayList<PageChangeCallback>) target) {
                        callback.onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }

                break;
            // A scroll-state change only refreshes the reserve button; the stored Position is left
            // unchanged.
            case 1:

                ChooseBikeActivity.updateReserveButton(((ChooseBikeActivity) target));

                break;
        }
    }

    @Override
    public void onPageScrolled(float position, int pos, int positionOffsetPixels) {

        switch (kind) {
            case 0:

                try {
                    for (PageChangeCallback callback : (ArrayList<PageChangeCallback>) target) {
                        callback.onPageScrolled(position, pos, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException(
                            "Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }

                break;
            // Unlike onPageSelected, the list index here is pos, the second argument, so each
            // scroll callback re-selects the entry at that index and refreshes the button.
            case 1:

                ((ChooseBikeActivity) target).setPosition((Position) ((ChooseBikeActivity) target).getPositionList().get(pos));
                ChooseBikeActivity.updateReserveButton((ChooseBikeActivity) target);

                break;
        }
    }
}
