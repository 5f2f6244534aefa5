package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout activity_irregularity_history_detail (IrregularityHistoryDetailActivity). */
public final class ActivityIrregularityHistoryDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout emptySection;
  public final ConstraintLayout listSection;
  public final RecyclerView mainList;

  public ActivityIrregularityHistoryDetailBinding(ConstraintLayout rootView, ConstraintLayout emptySection, ConstraintLayout listSection, RecyclerView mainList) {
    this.rootView = rootView;
    this.emptySection = emptySection;
    this.listSection = listSection;
    this.mainList = mainList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityIrregularityHistoryDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityIrregularityHistoryDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_irregularity_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityIrregularityHistoryDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emptySection;
      ConstraintLayout emptySection = ViewBindings.findChildViewById(rootView, id);
      if (emptySection == null) {
        break missingId;
      }

      id = R.id.listSection;
      ConstraintLayout listSection = ViewBindings.findChildViewById(rootView, id);
      if (listSection == null) {
        break missingId;
      }

      id = R.id.mainList;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      return new ActivityIrregularityHistoryDetailBinding((ConstraintLayout) rootView, emptySection, listSection, mainList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
