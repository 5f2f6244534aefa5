/*
 * Wraps one Toolbar reference; the two-argument constructor accepts a ConstraintLayout but keeps
 * only the toolbar.
 */
package app.ui.binding;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.VehicleView;

public final class ToolbarBinding implements VehicleView {
   public final Toolbar toolbar;

   public ToolbarBinding(Toolbar toolbar) {
      this.toolbar = toolbar;
   }

   public ToolbarBinding(ConstraintLayout layout, Toolbar toolbar) {
      this.toolbar = toolbar;
   }
}
