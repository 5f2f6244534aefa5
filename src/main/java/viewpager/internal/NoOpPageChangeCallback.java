/*
 * Implements every PageChangeCallback method with an empty body, for callers that need a callback
 * instance but ignore page events.
 */
package viewpager.internal;

/**
 * No-op callback
 */
public final class NoOpPageChangeCallback extends PageChangeCallback {
    @Override
    public void onPageScrolled(float position, int pos, int positionOffsetPixels) {
        // no-op
    }

    @Override
    public void onPageSelected(int position) {
        // no-op
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }
}
