/*
 * Holds final, exactly typed references to the views of one screen: rows, icons, buttons, a
 * switch, two lists, a toggle group and many text views. There is no lookup or inflate method
 * here, so an instance exists only once a caller has found every view and passed it to the single
 * constructor, which copies each argument into the field of the same name. Because every field
 * already has its widget type, callers read the fields without casts.
 */
package app.ui.binding;

import app.databinding.ToolbarBinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import binding.VehicleView;

public final class SettingsBinding implements VehicleView {
    public final MaterialButton primaryButton;
    public final TextView statusText;
    public final MaterialButton secondaryButton;
    public final SwitchMaterial enableSwitch;
    public final ConstraintLayout rowOne;
    public final ConstraintLayout rowTwo;
    public final ConstraintLayout rowThree;
    public final ConstraintLayout rowFour;
    public final ConstraintLayout rowFive;
    public final ConstraintLayout rowSix;
    public final ConstraintLayout rowSeven;
    public final ConstraintLayout rowEight;
    public final ConstraintLayout rowNine;
    public final ImageButton backButton;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageButton closeButton;
    public final AppCompatImageButton menuButton;
    public final ImageView logoView;
    public final ProgressBar loadingBar;
    /**
     * This is app.databinding.ToolbarBinding, because the single-type import shadows the
     * ToolbarBinding declared in this package.
     */
    public final ToolbarBinding innerBinding;
    /**
     * listOne and listTwo share a type and are told apart only by the position of the argument
     * that filled them.
     */
    public final RecyclerView listOne;
    public final RecyclerView listTwo;
    public final MaterialButtonToggleGroup toggleGroup;
    public final AppCompatImageButton actionButtonOne;
    public final AppCompatImageButton actionButtonTwo;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView footerView;
    public final TextView detailView;
    public final TextView valueView;
    public final TextView labelView;
    public final TextView captionView;
    public final TextView timeView;
    public final TextView dateView;
    public final TextView hintView;
    public final TextView noteView;
    public final TextView messageView;

    /**
     * Takes forty-one positional arguments, and rootView is not stored. Many neighbouring
     * parameters share a type, such as the nine ConstraintLayout rows and the twelve trailing
     * TextViews, so swapping two of them still compiles but binds the wrong view; callers must
     * match this parameter order exactly.
     */
    public SettingsBinding(ConstraintLayout rootView,
                           MaterialButton primaryButton,
                           TextView statusText,
                           MaterialButton secondaryButton,
                           SwitchMaterial enableSwitch,
                           ConstraintLayout rowOne,
                           ConstraintLayout rowTwo,
                           ConstraintLayout rowThree,
                           ConstraintLayout rowFour,
                           ConstraintLayout rowFive,
                           ConstraintLayout rowSix,
                           ConstraintLayout rowSeven,
                           ConstraintLayout rowEight,
                           ConstraintLayout rowNine,
                           ImageButton backButton,
                           ImageView iconOne,
                           ImageView iconTwo,
                           ImageView iconThree,
                           ImageView iconFour,
                           ImageButton closeButton,
                           AppCompatImageButton menuButton,
                           ImageView logoView,
                           ProgressBar loadingBar,
                           ToolbarBinding innerBinding,
                           RecyclerView listOne,
                           RecyclerView listTwo,
                           MaterialButtonToggleGroup toggleGroup,
                           AppCompatImageButton actionButtonOne,
                           AppCompatImageButton actionButtonTwo,
                           TextView titleView,
                           TextView subtitleView,
                           TextView footerView,
                           TextView detailView,
                           TextView valueView,
                           TextView labelView,
                           TextView captionView,
                           TextView timeView,
                           TextView dateView,
                           TextView hintView,
                           TextView noteView,
                           TextView messageView) {
        // Assignment order does not matter, because the fields are independent and none is read
        // during construction.
        this.primaryButton = primaryButton;
        this.statusText = statusText;
        this.secondaryButton = secondaryButton;
        this.enableSwitch = enableSwitch;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.rowNine = rowNine;
        this.backButton = backButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.closeButton = closeButton;
        this.menuButton = menuButton;
        this.logoView = logoView;
        this.loadingBar = loadingBar;
        this.innerBinding = innerBinding;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.toggleGroup = toggleGroup;
        this.actionButtonOne = actionButtonOne;
        this.actionButtonTwo = actionButtonTwo;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.detailView = detailView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.captionView = captionView;
        this.hintView = hintView;
        this.noteView = noteView;
        this.messageView = messageView;
        // timeView and dateView are assigned last, but in the parameter list they sit between
        // captionView and hintView, and that parameter order is the one callers must follow.
        this.timeView = timeView;
        this.dateView = dateView;
    }
}
