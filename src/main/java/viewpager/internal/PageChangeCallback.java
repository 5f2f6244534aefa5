/*
 * Base page callback: subclasses must implement onPageSelected, while the scroll methods default
 * to empty bodies.
 */
package viewpager.internal;

/**
 * Callback for monitoring events about pages.
 */
public abstract class PageChangeCallback {
    public abstract void onPageSelected(int position);

    public void onPageScrollStateChanged(int state){};

    public void onPageScrolled(float positionOffset, int position,
                               int positionOffsetPx){};
}
