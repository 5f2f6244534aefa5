/*
 * Adapts the ViewPager page change listener onto MapCallbacks: scrolling is forwarded, and page
 * selection and scroll state changes do nothing.
 */
package pager

import app.maps.stubs.MapCallbacks

/** A map screen told of the card pager moving (the pager's page change listener); its callbacks are in MapCallbacks. */
interface PageChangeListener : MapCallbacks, androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    /**
     * The pixel offset is dropped, so implementers get only the page and its fractional offset.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = onPageScrolled(position, positionOffset)
    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
