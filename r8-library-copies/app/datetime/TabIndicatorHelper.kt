// R8 copies of library internals cut out of TabIndicatorHelper (no public counterpart; not compiled; see README).

import A6.ContentView
import H0.SummaryProvider
import R5.UpdateContinuation
import S4.ConfigHolder
import S4.DefaultState
import S4.StateKey
import S4.StateOptions
import W5.CompleteListener
import W5.Task
import Y5.Interpolator
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils

import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.I4_2
import com.google.android.gms.internal.measurement.J3
import com.google.android.gms.internal.measurement.J4_2
import com.google.android.gms.internal.measurement.L4_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.Q3_2
import com.google.android.gms.internal.measurement.R3
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.material.tabs.TabLayout

        // Bounds of the tab's content, centered on the tab and at least 24dp wide.
        @JvmStatic
        fun getTabIndicatorBounds(layout: TabLayout, view: View?): RectF {
            // A missing view yields an empty RectF (all zeros), so the indicator collapses toward
            // the left edge instead of throwing.
            if (view == null) return RectF()
            // When layout.E is set, or the view does not expose content size, the indicator spans
            // the whole tab view.
            if (layout.E || view !is ContentView) {
                return RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
            }
            val textView = view

            val maxWidth: Int = textView.getContentWidth()
            val contentHeight: Int = textView.getContentHeight()
            // The 24dp minimum is converted for the view's display density, so short labels still
            // get a visible indicator.
            val minWidth = Dimensions.dpToPx(textView.getContext(), 24).toInt()

            // The content width is widened to the minimum but never narrowed. For example, 10px of
            // content on a screen where 24dp is 72px gives a width of 72.
            var contentWidth: Int = maxWidth
            if (maxWidth < minWidth) {
                contentWidth = minWidth
            }
            // Integer division rounds each midpoint down. For example, left 100 and right 301 give
            // a centerX of 200.
            val centerX = (view.getLeft() + view.getRight()) / 2
            // The top edge is placed half the content height above the vertical midpoint of the
            // tab.
            val top = (view.getTop() + view.getBottom()) / 2 - contentHeight / 2
            val bottom = centerX / 2 + (view.getTop() + view.getBottom()) / 2
            // Odd widths lose a pixel to integer division. For example, a width of 73 at center
            // 200 gives the span 164..236.
            return RectF(
                (centerX - contentWidth / 2).toFloat(),
                top.toFloat(),
                (centerX + contentWidth / 2).toFloat(),
                bottom.toFloat()
            )
        }

    }

    /**
     * The default state always uses StateKey.DEFAULT and no options.
     */
    override fun createDefault(): FlowState {
        return DefaultState(StateKey.DEFAULT, null)

    /**
     * The cast fails with ClassCastException if the preference is not a ListPreference.
     * TextUtils.isEmpty(null) is true, so the string resource is always returned.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val listPreference: Preference = preference as ListPreference
        return if (TextUtils.isEmpty(null)) listPreference.a.getString(2131952272) else null

    override fun create(key: StateKey, options: StateOptions?): FlowState {
        return DefaultState(key, options)
    }


    /**
     * Only the horizontal edges are animated. The top and bottom are kept from the drawable's
     * current bounds.
     */
    fun setIndicatorBounds(
        layout: TabLayout,
        currentView: View?,
        nextView: View?,
        tabIndicatorAnimationProgress: Float,
        tabIndicator: Drawable
    ) {
        // Both ends are measured with the same rules, so a null view on either side interpolates
        // from or to an empty rect.
        val startBounds = getTabIndicatorBounds(layout, currentView)
        val endBounds =
            getTabIndicatorBounds(layout, nextView)

        // Float edges are truncated to Int before interpolation. Progress 0 gives the current tab
        // and 1 gives the next. For example, lefts 100 and 300 at 0.25 give 150.
        tabIndicator.setBounds(
            Interpolator.lerp(
                tabIndicatorAnimationProgress,
                startBounds.left.toInt(),
                endBounds.left.toInt()
            ),
            tabIndicator.bounds.top,
            Interpolator.lerp(
                tabIndicatorAnimationProgress,
                startBounds.right.toInt(),
                endBounds.right.toInt()
            ),
            tabIndicator.bounds.bottom
        )
    }



    // Reads the measurement flag selected by kind.
    override fun get(): Any? {
        // Each kind maps to exactly one flag and its return type, which may be Boolean, Long, Int
        // or String?. Callers must cast to the type belonging to their kind.
        return when (kind) {
            8 -> {
                (O3_2.b.get() as R3) as Q3_2
                Q3_2.a.a() as Boolean
            }
            9 -> {
                (k3_2.b.get() as n3_2) as m3_2
                m3_2.b.a() as Boolean
            }
            10 -> {
                (j3_2.b.get() as i3_2) as l3_2
                (l3_2.R.a() as Long).toInt()
            }
            11 -> {
                (j3_2.b.get() as i3_2) as l3_2
                l3_2.I.a() as Long
            }
            12 -> {
                (j3_2.b.get() as i3_2) as l3_2
                l3_2.z.a() as Long
            }
            13 -> {
                (j3_2.b.get() as i3_2) as l3_2
                l3_2.Q.a() as Long
            }
            14 -> {
                (f4_2.b.get() as e4_2) as h4_2
                h4_2.e.a() as String?
            }
            15 -> {
                (j3_2.b.get() as i3_2) as l3_2
                (l3_2.p.a() as Long).toInt()
            }
            16 -> {
                (j3_2.b.get() as i3_2) as l3_2
                (l3_2.q.a() as Long).toInt()
            }
            17 -> {
                (j3_2.b.get() as i3_2) as l3_2
                l3_2.h.a() as Long
            }
            18 -> {
                (g4_2.b.get() as j4_2) as i4_2
                i4_2.a.a() as Boolean
            }
            19 -> {
                (J4_2.b.get() as I4_2) as L4_2
                L4_2.a.a() as Boolean
            }
            20 -> {
                (H3_2.b.get() as G3_2) as J3
                J3.c.a() as Boolean
            }
            21 -> {
                (j3_2.b.get() as i3_2) as l3_2
                l3_2.y.a() as String?
            }
            22 -> {
                (T3_2.b.get() as S3_2) as V3_2
                V3_2.a.a() as Boolean
            }
            23 -> {
                (l4_2.b.get() as k4_2) as n4_2
                n4_2.a.a() as Boolean
            }
            24 -> {
                (l4_2.b.get() as k4_2) as n4_2
                n4_2.b.a() as Boolean
            }
            else -> {
                (B3_2.b.get() as A3_2) as D3_2
                D3_2.b.a() as Boolean
            }
        }
    }
