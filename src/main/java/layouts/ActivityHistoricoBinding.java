/*
 * Binds the history layout, whose only named child is an included toolbar. bind finds the
 * include's root view and passes it to ToolbarBinding.bind, so the toolbar's own children are
 * checked there rather than here.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.ToolbarBinding;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout activity_historico (HistoricoAtivacaoActivity, HistoricoCompraActivity, HistoricoPagamentoActivity, HistoricoUtilizadosActivity). */
public final class ActivityHistoricoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ToolbarBinding toolbarBinding;

  public ActivityHistoricoBinding(ConstraintLayout rootView, ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityHistoricoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; with attachToParent true the root is added by addView, so the
   * parent must then be non-null.
   */
  public static ActivityHistoricoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_historico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHistoricoBinding bind(View rootView) {
    int id;
    missingId: {
      // An include's id names the included layout's root, so the lookup yields a plain View rather
      // than a typed widget.
      id = R.id.toolbarBinding;
      View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBindingView == null) {
        break missingId;
      }
      // If the toolbar layout lacks one of its own views, ToolbarBinding.bind throws here, before
      // this binding is built.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);

      // The root must be a ConstraintLayout or this cast throws.
      return new ActivityHistoricoBinding((ConstraintLayout) rootView, toolbarBinding);
    }
    // Only reached by the break above, so id is always the toolbar include's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
