/*
 * Binds the purchase confirmation layout: four groups of layouts named city, ticket, tax and pay,
 * four RecyclerViews of choices, two buttons, a set of TextViews and an included loading layout.
 * bind finds all 28 required children in alphabetical id order and hands them to the constructor.
 * The constructor also fills the alias fields, so the same views can be reached under the names
 * other screen code uses. The class holds only these references and does no work beyond finding
 * them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.LayoutLoadingBinding;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/** View binding for layout activity_confirm (ConfirmNewBuyBikesActivity). */
public final class ActivityConfirmBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; bind casts to this type, so the layout's top element
   * must be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton buttonBuyPass;
  public final MaterialButton buttonPayConfirm;
  /**
   * buyPassRecyclerview, recyclerCities, recyclerPaymentOptions and taxRecyclerview are the four
   * lists. bind requires them even though nothing in this class fills them.
   */
  public final RecyclerView buyPassRecyclerview;
  public final ConstraintLayout layoutCity;
  public final ConstraintLayout layoutCityContent;
  public final ConstraintLayout layoutPay;
  public final ConstraintLayout layoutPayContent;
  public final ConstraintLayout layoutTax;
  public final ConstraintLayout layoutTaxContent;
  public final ConstraintLayout layoutTaxSelector;
  public final ConstraintLayout layoutTicket;
  public final ConstraintLayout layoutTicketContent;
  public final RecyclerView recyclerCities;
  public final RecyclerView recyclerPaymentOptions;
  public final RecyclerView taxRecyclerview;
  /**
   * The fields from textBuyPassLabel to textUserName are typed by bind's lookups. A widget of
   * another type under one of these ids fails with a ClassCastException rather than the
   * missing-view error.
   */
  public final TextView textBuyPassLabel;
  public final TextView textCityLabel;
  public final TextView textCityPlaceholder;
  public final TextView textPaymentOption;
  public final TextView textRatePlaceholder;
  public final TextView textSelectedProject;
  /** The selected project's label under the name the city list's click uses. */
  public final TextView projectName;
  public final TextView textSelectedRate;
  public final TextView textUserName;
  /**
   * Wraps the included loading layout. Its inner views are reached through this nested binding,
   * not through fields of this class.
   */
  public final LayoutLoadingBinding toolbarBinding;
  public final TextView tvArrowDownCity;
  public final TextView tvArrowDownPay;
  public final TextView tvArrowDownTax;
  public final TextView tvArrowDownTicket;

  /**
   * The four sections (city, ticket, tax, payment: header and content each) under the names the
   * screen's click listener uses; the same views as the layout* fields.
   */
  public final ConstraintLayout summaryLayout;
  public final ConstraintLayout confirmLayout;
  public final ConstraintLayout ticketLayout;
  public final ConstraintLayout ticketDetailsLayout;
  /**
   * paymentOptionsLayout and selectedOptionLayout point at the tax header and tax content
   * (layoutTax, layoutTaxContent), not at the pay section. The pay section is clPay and
   * payDetailsLayout.
   */
  public final ConstraintLayout paymentOptionsLayout;
  public final ConstraintLayout selectedOptionLayout;
  public final ConstraintLayout clPay;
  public final ConstraintLayout payDetailsLayout;
  /** The same views under the names the tax-rate click uses. */
  public final TextView tvSelectedRate;
  /**
   * taxSelectedLayout is layoutTaxSelector. taxOptionsLayout is layoutTaxContent, the same view as
   * selectedOptionLayout.
   */
  public final ConstraintLayout taxSelectedLayout;
  public final ConstraintLayout taxOptionsLayout;
  /**
   * summaryPlaceholderLayout is layoutCityContent. detailsLayout and detailsPlaceholderLayout are
   * the ticket header and ticket content, so each of these views already has a name above.
   */
  public final ConstraintLayout summaryPlaceholderLayout;
  public final ConstraintLayout detailsLayout;
  public final ConstraintLayout detailsPlaceholderLayout;
  /**
   * payHeaderLayout and payMethodsLayout hold the same views as clPay and payDetailsLayout.
   */
  public final ConstraintLayout payHeaderLayout;
  public final ConstraintLayout payMethodsLayout;

  /**
   * Takes only the 28 looked-up views and derives every alias from them, so a binding built
   * directly also has its aliases set. Because several names share one view, a visibility change
   * made through one name shows through all of them.
   */
  public ActivityConfirmBinding(ConstraintLayout rootView, MaterialButton buttonBuyPass, MaterialButton buttonPayConfirm, RecyclerView buyPassRecyclerview, ConstraintLayout layoutCity, ConstraintLayout layoutCityContent, ConstraintLayout layoutPay, ConstraintLayout layoutPayContent, ConstraintLayout layoutTax, ConstraintLayout layoutTaxContent, ConstraintLayout layoutTaxSelector, ConstraintLayout layoutTicket, ConstraintLayout layoutTicketContent, RecyclerView recyclerCities, RecyclerView recyclerPaymentOptions, RecyclerView taxRecyclerview, TextView textBuyPassLabel, TextView textCityLabel, TextView textCityPlaceholder, TextView textPaymentOption, TextView textRatePlaceholder, TextView textSelectedProject, TextView textSelectedRate, TextView textUserName, LayoutLoadingBinding toolbarBinding, TextView tvArrowDownCity, TextView tvArrowDownPay, TextView tvArrowDownTax, TextView tvArrowDownTicket) {
    this.rootView = rootView;
    this.buttonBuyPass = buttonBuyPass;
    this.buttonPayConfirm = buttonPayConfirm;
    this.buyPassRecyclerview = buyPassRecyclerview;
    this.layoutCity = layoutCity;
    this.layoutCityContent = layoutCityContent;
    this.layoutPay = layoutPay;
    this.layoutPayContent = layoutPayContent;
    this.layoutTax = layoutTax;
    this.layoutTaxContent = layoutTaxContent;
    this.layoutTaxSelector = layoutTaxSelector;
    this.layoutTicket = layoutTicket;
    this.layoutTicketContent = layoutTicketContent;
    this.recyclerCities = recyclerCities;
    this.recyclerPaymentOptions = recyclerPaymentOptions;
    this.taxRecyclerview = taxRecyclerview;
    this.textBuyPassLabel = textBuyPassLabel;
    this.textCityLabel = textCityLabel;
    this.textCityPlaceholder = textCityPlaceholder;
    this.textPaymentOption = textPaymentOption;
    this.textRatePlaceholder = textRatePlaceholder;
    this.textSelectedProject = textSelectedProject;
    this.projectName = textSelectedProject;
    this.textSelectedRate = textSelectedRate;
    this.textUserName = textUserName;
    this.toolbarBinding = toolbarBinding;
    this.tvArrowDownCity = tvArrowDownCity;
    this.tvArrowDownPay = tvArrowDownPay;
    this.tvArrowDownTax = tvArrowDownTax;
    this.tvArrowDownTicket = tvArrowDownTicket;
    // Each right-hand side here is one of the parameters above. For example, layoutCityContent
    // ends up under three names (itself, confirmLayout and summaryPlaceholderLayout), and
    // layoutTaxContent also gets three (itself, selectedOptionLayout and taxOptionsLayout).
    this.summaryLayout = layoutCity;
    this.confirmLayout = layoutCityContent;
    this.ticketLayout = layoutTicket;
    this.ticketDetailsLayout = layoutTicketContent;
    this.paymentOptionsLayout = layoutTax;
    this.selectedOptionLayout = layoutTaxContent;
    this.clPay = layoutPay;
    this.payDetailsLayout = layoutPayContent;
    this.tvSelectedRate = textSelectedRate;
    this.taxSelectedLayout = layoutTaxSelector;
    this.taxOptionsLayout = layoutTaxContent;
    this.summaryPlaceholderLayout = layoutCityContent;
    this.detailsLayout = layoutTicket;
    this.detailsPlaceholderLayout = layoutTicketContent;
    this.payHeaderLayout = layoutPay;
    this.payMethodsLayout = layoutPayContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the layout is inflated on its own and not attached.
   */
  public static ActivityConfirmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the result is always the layout root that
    // bind expects. Attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityConfirmBinding bind(View rootView) {
    // id records the lookup in progress, so the message after a break names the first missing view
    // in this order.
    int id;
    // Any break skips the return and lands on the error code after the block. Only a complete set
    // of views reaches the constructor.
    missingId: {
      id = R.id.buttonBuyPass;
      MaterialButton buttonBuyPass = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyPass == null) {
        break missingId;
      }

      id = R.id.buttonPayConfirm;
      MaterialButton buttonPayConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayConfirm == null) {
        break missingId;
      }

      id = R.id.buyPassRecyclerview;
      RecyclerView buyPassRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (buyPassRecyclerview == null) {
        break missingId;
      }

      id = R.id.layoutCity;
      ConstraintLayout layoutCity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCity == null) {
        break missingId;
      }

      id = R.id.layoutCityContent;
      ConstraintLayout layoutCityContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCityContent == null) {
        break missingId;
      }

      id = R.id.layoutPay;
      ConstraintLayout layoutPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPay == null) {
        break missingId;
      }

      id = R.id.layoutPayContent;
      ConstraintLayout layoutPayContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayContent == null) {
        break missingId;
      }

      id = R.id.layoutTax;
      ConstraintLayout layoutTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutTax == null) {
        break missingId;
      }

      id = R.id.layoutTaxContent;
      ConstraintLayout layoutTaxContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaxContent == null) {
        break missingId;
      }

      id = R.id.layoutTaxSelector;
      ConstraintLayout layoutTaxSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaxSelector == null) {
        break missingId;
      }

      id = R.id.layoutTicket;
      ConstraintLayout layoutTicket = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicket == null) {
        break missingId;
      }

      id = R.id.layoutTicketContent;
      ConstraintLayout layoutTicketContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTicketContent == null) {
        break missingId;
      }

      id = R.id.recyclerCities;
      RecyclerView recyclerCities = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCities == null) {
        break missingId;
      }

      id = R.id.recyclerPaymentOptions;
      RecyclerView recyclerPaymentOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPaymentOptions == null) {
        break missingId;
      }

      id = R.id.taxRecyclerview;
      RecyclerView taxRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (taxRecyclerview == null) {
        break missingId;
      }

      id = R.id.textBuyPassLabel;
      TextView textBuyPassLabel = ViewBindings.findChildViewById(rootView, id);
      if (textBuyPassLabel == null) {
        break missingId;
      }

      id = R.id.textCityLabel;
      TextView textCityLabel = ViewBindings.findChildViewById(rootView, id);
      if (textCityLabel == null) {
        break missingId;
      }

      id = R.id.textCityPlaceholder;
      TextView textCityPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (textCityPlaceholder == null) {
        break missingId;
      }

      id = R.id.textPaymentOption;
      TextView textPaymentOption = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentOption == null) {
        break missingId;
      }

      id = R.id.textRatePlaceholder;
      TextView textRatePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (textRatePlaceholder == null) {
        break missingId;
      }

      id = R.id.textSelectedProject;
      TextView textSelectedProject = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedProject == null) {
        break missingId;
      }

      id = R.id.textSelectedRate;
      TextView textSelectedRate = ViewBindings.findChildViewById(rootView, id);
      if (textSelectedRate == null) {
        break missingId;
      }

      id = R.id.textUserName;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      // The included layout is found by its include id as a plain View, and
      // LayoutLoadingBinding.bind then builds the nested binding from it.
      id = R.id.toolbarBinding;
      View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBindingView == null) {
        break missingId;
      }
      LayoutLoadingBinding toolbarBinding = LayoutLoadingBinding.bind(toolbarBindingView);

      id = R.id.tvArrowDownCity;
      TextView tvArrowDownCity = ViewBindings.findChildViewById(rootView, id);
      if (tvArrowDownCity == null) {
        break missingId;
      }

      id = R.id.tvArrowDownPay;
      TextView tvArrowDownPay = ViewBindings.findChildViewById(rootView, id);
      if (tvArrowDownPay == null) {
        break missingId;
      }

      id = R.id.tvArrowDownTax;
      TextView tvArrowDownTax = ViewBindings.findChildViewById(rootView, id);
      if (tvArrowDownTax == null) {
        break missingId;
      }

      id = R.id.tvArrowDownTicket;
      TextView tvArrowDownTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvArrowDownTicket == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many parameters share
      // a type, so two swapped arguments would still compile. The cast needs a ConstraintLayout
      // root.
      return new ActivityConfirmBinding((ConstraintLayout) rootView, buttonBuyPass, buttonPayConfirm, buyPassRecyclerview, layoutCity, layoutCityContent, layoutPay, layoutPayContent, layoutTax, layoutTaxContent, layoutTaxSelector, layoutTicket, layoutTicketContent, recyclerCities, recyclerPaymentOptions, taxRecyclerview, textBuyPassLabel, textCityLabel, textCityPlaceholder, textPaymentOption, textRatePlaceholder, textSelectedProject, textSelectedRate, textUserName, toolbarBinding, tvArrowDownCity, tvArrowDownPay, tvArrowDownTax, tvArrowDownTicket);
    }
    // getResourceName returns the full resource name, so a missing tvArrowDownTax gives a message
    // ending in ":id/tvArrowDownTax".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
