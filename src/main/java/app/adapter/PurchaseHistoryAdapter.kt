/*
 * Feeds an expandable list of purchase history. Each group is a PurchaseHistory header showing its
 * date and price. Each group has exactly one child, found by using the header object itself as the
 * key into the child map. A child row fills up to six fields and hides a field's whole container
 * when the value is null or empty. Both view methods ignore convertView and inflate a new row on
 * every call.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.group.ItemGroupPurchaseHistoryBinding
import app.history.ItemChildPurchaseHistoryBinding
import utils.ViewUtils

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList
import java.util.HashMap

class PurchaseHistoryAdapter(
        val context: FragmentActivity,
        val listPurchaseHistoryHeader: List<Any>,
        val listPurchaseHistoryChild: Map<*, *>
) : BaseExpandableListAdapter() {

    /**
     * The inflater made here is discarded; each view method gets its own again.
     */
    init {
        LayoutInflater.from(context)
    }

    // Looks up a child view the layout must contain, failing like a generated view binding.
    private fun <T : View> View.requireChild(id: Int): T =
        ViewUtils.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * childPosition is ignored, since the map holds one value per header. A header with no entry
     * yields null, and the cast to Any then throws.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return listPurchaseHistoryChild[listPurchaseHistoryHeader[groupPosition]] as Any
    }

    /**
     * With one child per group, childPosition is 0 in practice, so every child id is 0.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * The child must be a PurchaseHistory or the cast throws. convertView is never reused, so
     * scrolling inflates a new row each time.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean,
                              convertView: View?, parent: ViewGroup?): View {
        val p = (getChild(groupPosition, childPosition) as PurchaseHistory)
        val view = LayoutInflater.from(context).inflate(R.layout.item_child_purchase_history, parent, false)
        // These lookups, and the later ones whose results are unused, only make the call throw if
        // the layout lacks that view.
        view.requireChild<LinearLayout>(2131362729)
        view.requireChild<LinearLayout>(2131362730)
        view.requireChild<LinearLayout>(2131362731)
        val codeContainer = view.requireChild<LinearLayout>(2131362736)
        val paymentOptionContainer = view.requireChild<LinearLayout>(2131362738)
        val periodContainer = view.requireChild<LinearLayout>(2131362740)
        val priceContainer = view.requireChild<LinearLayout>(2131362745)
        val cadQuantityContainer = view.requireChild<LinearLayout>(2131362747)
        val typeContainer = view.requireChild<LinearLayout>(2131362749)
        val root = view as LinearLayout
        val code = view.requireChild<TextView>(2131363328)
        val paymentOption = view.requireChild<TextView>(2131363381)
        val price = view.requireChild<TextView>(2131363511)
        val cadQuantity = view.requireChild<TextView>(2131363523)
        view.requireChild<TextView>(2131363524)
        val period = view.requireChild<TextView>(2131363543)
        view.requireChild<TextView>(2131363585)
        view.requireChild<TextView>(2131363588)
        view.requireChild<TextView>(2131363594)
        view.requireChild<TextView>(2131363597)
        view.requireChild<TextView>(2131363602)
        val type = view.requireChild<TextView>(2131363607)
        // This binding is created and discarded; the fields are set through the views found above.
        ItemChildPurchaseHistoryBinding(1)
        // Each field follows one rule: null or "" hides its container with GONE, and anything else
        // sets VISIBLE and the text. For example, a code of "" hides the code row, while a type of
        // "A" shows it.
        if (p.code.isNullOrEmpty()) codeContainer.visibility = View.GONE
        else {
            codeContainer.visibility = View.VISIBLE
            code.text = p.code
        }
        if (p.cadQuantity.isNullOrEmpty()) cadQuantityContainer.visibility = View.GONE
        else {
            cadQuantityContainer.visibility = View.VISIBLE
            cadQuantity.text = p.cadQuantity
        }
        if (p.type.isNullOrEmpty()) typeContainer.visibility = View.GONE
        else {
            typeContainer.visibility = View.VISIBLE
            type.text = p.type
        }
        if (p.price.isNullOrEmpty()) priceContainer.visibility = View.GONE
        else {
            priceContainer.visibility = View.VISIBLE
            price.text = p.price
        }
        if (p.time.isNullOrEmpty()) periodContainer.visibility = View.GONE
        else {
            periodContainer.visibility = View.VISIBLE
            period.text = p.time
        }
        if (p.paymentOption.isNullOrEmpty()) paymentOptionContainer.visibility = View.GONE
        else {
            paymentOptionContainer.visibility = View.VISIBLE
            paymentOption.text = p.paymentOption
        }

        // Every child is the last child of its group, so each child row gets 30 px of bottom
        // padding. setPadding takes pixels, not dp.
        if (isLastChild) root.setPadding(0, 0, 0, 30)
        return root
    }

    /**
     * Always 1, whatever the map holds, so every group expands to exactly one row.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return 1
    }

    override fun getGroup(groupPosition: Int): Any {
        return listPurchaseHistoryHeader[groupPosition]
    }

    override fun getGroupCount(): Int {
        return listPurchaseHistoryHeader.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * The group object must be a PurchaseHistory. Only its date and price are shown, and the two
     * image views are only checked to exist.
     */
    override fun getGroupView(
            groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?
    ): View {
        val g = (getGroup(groupPosition) as PurchaseHistory)
        val view = LayoutInflater.from(context).inflate(R.layout.item_group_purchase_history, parent, false)
        view.requireChild<ImageView>(2131362538)
        view.requireChild<CircleImageView>(2131362543)
        val price = view.requireChild<TextView>(2131363315)
        val date = view.requireChild<TextView>(2131363343)
        val root = view as LinearLayout
        ItemGroupPurchaseHistoryBinding()
        date.text = g.date
        price.text = g.price
        return root
    }

    /**
     * Ids are plain positions, so they are not stable across data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
