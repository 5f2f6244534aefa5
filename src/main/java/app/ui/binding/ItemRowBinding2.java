/*
 * Builds a row view from a layout resource and keeps handles to its child views. inflate inflates
 * under a parent without attaching, casts the root to ConstraintLayout, checks each required child
 * by id in a fixed order, and either returns an instance from the first constructor or throws a
 * NullPointerException naming the first id not found. Four constructors fill the same eleven
 * fields from differently typed arguments, which is why most fields are typed View or Object.
 * getBtConfirm, getIvFlag and getToolbar cast fields to the types the second constructor stores
 * and succeed only on instances built that way.
 */
package app.ui.binding;

import app.databinding.ToolbarBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import binding.VehicleView;

public final class ItemRowBinding2 implements VehicleView {
    /**
     * A ConstraintLayout from the first constructor (inflate passes the root here), an
     * AppCompatImageButton from the second, an ImageView from the third and fourth.
     */
    public final View container;
    /**
     * The root view in the first two constructors; the third and fourth store a MaterialButton or
     * an ImageButton here and keep their layout argument nowhere.
     */
    public final View root;
    /**
     * Typed Object because constructors store a ConstraintLayout, a RadioButton, a TextView or an
     * app.databinding.ToolbarBinding here; the import shadows this package's ToolbarBinding.
     */
    public final Object innerBinding;
    public final View iconView;
    /**
     * An ImageView in the first, third and fourth constructors and a MaterialButton in the second,
     * which getBtConfirm relies on.
     */
    public final View thumbnail;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final View durationView;
    public final View badgeView;
    /**
     * A Toolbar only from the second constructor; the others store a TextView.
     */
    public final View statusView;

    /**
     * Used by inflate; each argument goes to the field of the same name.
     */
    public ItemRowBinding2(ConstraintLayout rootView,
                           ConstraintLayout container,
                           ConstraintLayout innerBinding,
                           AppCompatImageView iconView,
                           ImageView thumbnail,
                           TextView titleView,
                           TextView subtitleView,
                           TextView timeView,
                           TextView durationView,
                           TextView badgeView,
                           TextView statusView) {
        this.root = rootView;
        this.container = container;
        this.innerBinding = innerBinding;
        this.iconView = iconView;
        this.thumbnail = thumbnail;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.durationView = durationView;
        this.badgeView = badgeView;
        this.statusView = statusView;
    }

    /**
     * The only constructor whose argument types match the getters' casts: a MaterialButton in
     * thumbnail, an AppCompatImageButton in container and a Toolbar in statusView.
     */
    public ItemRowBinding2(ConstraintLayout rootView,
                           MaterialButton thumbnail,
                           AppCompatImageButton container,
                           RadioButton innerBinding,
                           RadioButton iconView,
                           ScrollView durationView,
                           TextInputLayout badgeView,
                           Toolbar statusView,
                           TextView titleView,
                           TextView subtitleView,
                           TextView timeView) {
        this.root = rootView;
        this.thumbnail = thumbnail;
        this.container = container;
        this.innerBinding = innerBinding;
        this.iconView = iconView;
        this.durationView = durationView;
        this.badgeView = badgeView;
        this.statusView = statusView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
    }

    /**
     * layout is not stored; the MaterialButton goes into root.
     */
    public ItemRowBinding2(ConstraintLayout layout,
                           MaterialButton root,
                           ImageView thumbnail,
                           ImageView container,
                           TextView titleView,
                           TextView subtitleView,
                           TextView timeView,
                           TextView durationView,
                           TextView badgeView,
                           TextView statusView,
                           TextView innerBinding,
                           TextView iconView) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.durationView = durationView;
        this.badgeView = badgeView;
        this.statusView = statusView;
        this.innerBinding = innerBinding;
        this.iconView = iconView;
    }

    /**
     * Same shape as the third constructor, but with an ImageButton in root, a ToolbarBinding in
     * innerBinding and a rating bar in iconView.
     */
    public ItemRowBinding2(ConstraintLayout layout,
                           ImageButton root,
                           ImageView thumbnail,
                           ImageView container,
                           ToolbarBinding innerBinding,
                           AppCompatRatingBar iconView,
                           TextView titleView,
                           TextView subtitleView,
                           TextView timeView,
                           TextView durationView,
                           TextView badgeView,
                           TextView statusView) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.container = container;
        this.innerBinding = innerBinding;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.durationView = durationView;
        this.badgeView = badgeView;
        this.statusView = statusView;
    }

    /**
     * Passing parent with attachToRoot false lets the inflater give the row's root layout params
     * suited to parent while leaving attachment to the caller.
     */
    public static ItemRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(2131558650, parent, false);
        // This cast runs before any lookup, so a layout whose root is not a ConstraintLayout fails
        // with ClassCastException before any absent view can be reported.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // The id being looked up is kept so a missing view can be named in the error.
        int missingId = 2131362161;
        // A null at any level skips every deeper lookup and reaches the throw with missingId
        // naming that step; for example, if the view at 2131362621 is absent, that id is the one
        // reported.
        ConstraintLayout actionContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362161);
        if (actionContainer != null) {
            missingId = 2131362621;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362621);
            if (iconView != null) {
                missingId = 2131362646;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362646);
                if (iconImage != null) {
                    missingId = 2131363342;
                    TextView iconText = (TextView) ViewBindings.findChildViewById(rootView, 2131363342);
                    if (iconText != null) {
                        missingId = 2131363351;
                        TextView textLine1 = (TextView) ViewBindings.findChildViewById(rootView, 2131363351);
                        if (textLine1 != null) {
                            missingId = 2131363358;
                            TextView textLine2 = (TextView) ViewBindings.findChildViewById(rootView, 2131363358);
                            if (textLine2 != null) {
                                missingId = 2131363359;
                                TextView textLine3 = (TextView) ViewBindings.findChildViewById(rootView, 2131363359);
                                if (textLine3 != null) {
                                    missingId = 2131363512;
                                    TextView textLine4 = (TextView) ViewBindings.findChildViewById(rootView, 2131363512);
                                    if (textLine4 != null) {
                                        missingId = 2131363573;
                                        TextView textLine5 = (TextView) ViewBindings.findChildViewById(rootView, 2131363573);
                                        if (textLine5 != null) {
                                            missingId = 2131363603;
                                            TextView textLine6 = (TextView) ViewBindings.findChildViewById(rootView, 2131363603);
                                            if (textLine6 != null) {
                                                missingId = 2131363604;
                                                TextView textLine7 = (TextView) ViewBindings.findChildViewById(rootView, 2131363604);
                                                if (textLine7 != null) {
                                                    // Arguments bind by position: rootLayout fills both
                                                    // root and container, actionContainer goes to
                                                    // innerBinding, iconImage to thumbnail, and
                                                    // iconText, textLine1, textLine2, textLine4,
                                                    // textLine5 and textLine6 fill titleView through
                                                    // statusView in that order.
                                                    return new ItemRowBinding2(
                                                            rootLayout,
                                                            rootLayout,
                                                            actionContainer,
                                                            iconView,
                                                            iconImage,
                                                            iconText,
                                                            textLine1,
                                                            textLine2,
                                                            textLine4,
                                                            textLine5,
                                                            textLine6
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the last id set above to its resource name; getResourceName throws
        // Resources.NotFoundException for an id these resources do not know.
        String missingResourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: " + missingResourceName);
    }

    /** The new password dialog's confirm button (the second constructor keeps it in thumbnail). */
    public MaterialButton getBtConfirm() {
        // Succeeds only when thumbnail holds a MaterialButton, as after the second constructor; an
        // instance from inflate holds an ImageView there and throws ClassCastException.
        return (MaterialButton) thumbnail;
    }

    /** The new password dialog's country flag button (kept in container). */
    public AppCompatImageButton getIvFlag() {
        // Only the second constructor stores an AppCompatImageButton in container; after inflate
        // the field holds the root ConstraintLayout and this cast throws.
        return (AppCompatImageButton) container;
    }

    /** The new password dialog's toolbar (kept in statusView). */
    public Toolbar getToolbar() {
        // After inflate statusView holds a TextView, so this cast succeeds only for instances from
        // the second constructor.
        return (Toolbar) statusView;
    }
}
