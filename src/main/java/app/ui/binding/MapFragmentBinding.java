/*
 * Binds the fragment_bike_map layout and exposes its buttons, filter menu, text views, pager and
 * panel as typed fields. bind first requires six views that it does not keep, then requires the
 * mapToolbar view and runs ToolbarBinding.bind over it. It then resolves thirty views and passes
 * them to the constructor, which resolves nine more from the same root. Every lookup goes through
 * required, so the first absent ID in that order ends binding with a NullPointerException naming
 * it. Because the constructor does lookups of its own, calling it directly with a root that lacks
 * those nine IDs fails the same way.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.databinding.ToolbarBinding;
import br.com.renvavex.plataformamobc.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

/**
 * View binding for fragment_bike_map (BikeMapFragment, MapsFragment). Used to access UI components.
 * The guidelines, llBikeMap and viewMapShadow are only checked for presence; mapToolbar is the
 * included toolbar, checked through ToolbarBinding.
 */
public final class MapFragmentBinding implements ViewBinding {
  /**
   * Root passed in and cast by bind; the constructor also searches under it for the nine views it
   * resolves itself.
   */
  private final ConstraintLayout rootView;
  /** The back button. */
  public final AppCompatImageButton btnBack;
  public final TextView textBase;
  /** Opens the station list. */
  public final AppCompatImageButton btnStation;
  /** Buy-credits button; shows the filter icon when configured. */
  public final Button btnAdd;
  public final ConstraintLayout clBottomSlide;
  public final FloatingActionButton fabAgente;
  public final FloatingActionButton fabBike;
  public final FloatingActionButton fabEletric;
  public final FloatingActionButton fabKml;
  public final FloatingActionButton fabListCytaDor;
  public final FloatingActionButton fabNumberBike;
  public final FloatingActionButton fabNumberStation;
  public final FloatingActionButton fabNumberVacation;
  public final FloatingActionButton fabParquimetro;
  public final FloatingActionButton fabPos;
  public final FloatingActionButton fabSensor;
  public final FloatingActionButton fabStation;
  public final FloatingActionButton fabTraject;
  public final FloatingActionButton fabWALK;
  /** The filter menu holding the FABs above. */
  public final FloatingActionMenu famFilter;
  public final ImageView imgBackground;
  public final AppCompatImageButton imgClose;
  /** The action image (profile or the operator screen); a CircleImageView in the layout. */
  public final ImageView imgLogo;
  /** The loading indicator. */
  public final ProgressBar pbMap;
  public final TextView tvDescription;
  public final TextView txtTitle;
  public final TextView txtSubtitle;
  public final TextView tvTitle;
  /** The vehicle / marker pager. */
  public final ViewPager viewPager;
  /** Moves the camera to the user's location. */
  public final AppCompatImageButton locationButton;
  /** Walking navigation. */
  public final FloatingActionButton scannerFab;
  /** Requests a route. */
  public final AppCompatImageButton listButton;
  public final TextView balanceText;
  public final TextView userNameView;
  /** Shown for journey states 4 and 5. */
  public final View usageStatusView;
  /**
   * Typed as plain View, so any view class at mapLegend satisfies the lookup; the same holds for
   * usageStatusView.
   */
  public final View mapLegend;
  public final LinearLayout panelContainer;
  /** The park marker label, shown with the panel. */
  public final TextView panelTitle;

  /**
   * BikeMapFragment.onCreateView looks up the first views itself and passes them in this order;
   * the later views are looked up here.
   */
  public MapFragmentBinding(ConstraintLayout rootView,
      AppCompatImageButton btnBack,
      TextView textBase,
      AppCompatImageButton btnStation,
      Button btnAdd,
      ConstraintLayout clBottomSlide,
      FloatingActionButton fabAgente,
      FloatingActionButton fabBike,
      FloatingActionButton fabEletric,
      FloatingActionButton fabKml,
      FloatingActionButton fabListCytaDor,
      FloatingActionButton fabNumberBike,
      FloatingActionButton fabNumberStation,
      FloatingActionButton fabNumberVacation,
      FloatingActionButton fabParquimetro,
      FloatingActionButton fabPos,
      FloatingActionButton fabSensor,
      FloatingActionButton fabStation,
      FloatingActionButton fabTraject,
      FloatingActionButton fabWALK,
      FloatingActionMenu famFilter,
      ImageView imgBackground,
      AppCompatImageButton imgClose,
      ImageView imgLogo,
      ProgressBar pbMap,
      TextView tvDescription,
      TextView txtTitle,
      TextView txtSubtitle,
      TextView tvTitle,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.textBase = textBase;
    this.btnStation = btnStation;
    this.btnAdd = btnAdd;
    this.clBottomSlide = clBottomSlide;
    this.fabAgente = fabAgente;
    this.fabBike = fabBike;
    this.fabEletric = fabEletric;
    this.fabKml = fabKml;
    this.fabListCytaDor = fabListCytaDor;
    this.fabNumberBike = fabNumberBike;
    this.fabNumberStation = fabNumberStation;
    this.fabNumberVacation = fabNumberVacation;
    this.fabParquimetro = fabParquimetro;
    this.fabPos = fabPos;
    this.fabSensor = fabSensor;
    this.fabStation = fabStation;
    this.fabTraject = fabTraject;
    this.fabWALK = fabWALK;
    this.famFilter = famFilter;
    this.imgBackground = imgBackground;
    this.imgClose = imgClose;
    this.imgLogo = imgLogo;
    this.pbMap = pbMap;
    this.tvDescription = tvDescription;
    this.txtTitle = txtTitle;
    this.txtSubtitle = txtSubtitle;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    // These nine assignments run after the thirty passed-in views are stored. If one of these IDs
    // is absent, the constructor throws and no binding object is returned.
    this.locationButton = required(rootView, R.id.locationButton);
    this.scannerFab = required(rootView, R.id.scannerFab);
    this.listButton = required(rootView, R.id.listButton);
    this.balanceText = required(rootView, R.id.balanceText);
    this.userNameView = required(rootView, R.id.userNameView);
    this.usageStatusView = required(rootView, R.id.usageStatusView);
    this.mapLegend = required(rootView, R.id.mapLegend);
    this.panelContainer = required(rootView, R.id.panelContainer);
    this.panelTitle = required(rootView, R.id.panelTitle);
  }

  /**
   * Shared lookup for bind and the constructor. T is inferred from the target, but the only check
   * here is for null. Under erasure, a view of the wrong class is not caught here and shows up as
   * ClassCastException where the caller uses it; for example, an ImageView at btnAdd fails when
   * passed as the Button argument.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // Resolves the numeric ID to its resource name, such as package:id/pbMap, so the message
      // names the layout entry.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MapFragmentBinding inflate(LayoutInflater inflater) {
    // No parent: the root is returned detached, and its layout attributes are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  public static MapFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself, which bind
    // casts to ConstraintLayout. Adding to the parent afterwards keeps that; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_bike_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapFragmentBinding bind(View rootView) {
    // Presence checks only. The found views are dropped, but a missing guideline, llBikeMap or
    // viewMapShadow aborts binding before any field view is looked up.
    for (int id : new int[] {R.id.guideline1, R.id.guideline4, R.id.guideline5, R.id.guideline6,
        R.id.llBikeMap, R.id.viewMapShadow}) {
      required(rootView, id);
    }
    // The returned toolbar binding is discarded, so this call serves only to validate the included
    // toolbar's own views; anything it throws leaves bind.
    ToolbarBinding.bind(required(rootView, R.id.mapToolbar));
    // Arguments must follow the constructor's parameter order. Java evaluates them left to right,
    // so when several IDs are absent the message names the earliest in this list: if both btnAdd
    // and pbMap are missing, it reports btnAdd.
    return new MapFragmentBinding((ConstraintLayout) rootView,
        required(rootView, R.id.btnBack),
        required(rootView, R.id.textBase),
        required(rootView, R.id.btnStation),
        required(rootView, R.id.btnAdd),
        required(rootView, R.id.clBottomSlide),
        required(rootView, R.id.fabAgente),
        required(rootView, R.id.fabBike),
        required(rootView, R.id.fabEletric),
        required(rootView, R.id.fabKml),
        required(rootView, R.id.fabListCytaDor),
        required(rootView, R.id.fabNumberBike),
        required(rootView, R.id.fabNumberStation),
        required(rootView, R.id.fabNumberVacation),
        required(rootView, R.id.fabParquimetro),
        required(rootView, R.id.fabPos),
        required(rootView, R.id.fabSensor),
        required(rootView, R.id.fabStation),
        required(rootView, R.id.fabTraject),
        required(rootView, R.id.fabWALK),
        required(rootView, R.id.famFilter),
        required(rootView, R.id.imgBackground),
        required(rootView, R.id.imgClose),
        required(rootView, R.id.imgLogo),
        required(rootView, R.id.pbMap),
        required(rootView, R.id.tvDescription),
        required(rootView, R.id.txtTitle),
        required(rootView, R.id.txtSubtitle),
        required(rootView, R.id.tvTitle),
        required(rootView, R.id.viewPager));
  }
}
