/*
 * onCreate loads the stored value tags into valueTags, shows them through a BikeAdapter and builds
 * the CreditCalculator over the same list and adapter, so the list, the adapter and the calculator
 * all share one ArrayList. The currency and symbol given to the calculator come from emptyValue, a
 * newly made ValueTag, and become empty strings when they are null. Nothing in this class writes
 * selectedValueTag; other code sets it.
 */
package br.com.renvavex.plataformamobc.ui.activities.buycredits

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BikeAdapter
import app.bike.ValueTag
import app.buycredits.BuyCreditsClickListener
import app.buycredits.CreditCalculator
import app.prefs.PreferenceStore
import app.ui.binding.ActivityBuyCreditsBinding
import base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ValueMaxMin

/**
 * Credit purchase: the user picks one of the value tags, the calculator keeps the total, and the
 * confirm button opens ConfirmBuyCreditsActivity with it.
 */
class BuyCreditsActivity : BaseActivity() {
    lateinit var binding: ActivityBuyCreditsBinding
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var calculator: CreditCalculator

    /** The tag passed to the confirmation screen beside the chosen total. */
    val emptyValue = ValueTag()

    /** The tags the calculator adds on reset and selection, each only once. */
    val allItems = ArrayList<ValueTag>()
    /**
     * Filled once in onCreate. If the stored calculator has no value tags, it stays empty and the
     * list shows no rows.
     */
    val valueTags = ArrayList<ValueTag>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyCreditsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The operator's credit values: the info answer's calculator, as the start stored it.
        PreferenceStore(this).calculator.valueTags?.ValueTag?.let { valueTags.addAll(it) }

        // The adapter's listener is this screen: a tag click (RowClickListener) reaches the
        // calculator through it.
        val adapter = BikeAdapter(valueTags, this, this)
        // LinearLayoutManager lays the tags out as a single vertical list.
        binding.rvValueTags.layoutManager = LinearLayoutManager(this)
        binding.rvValueTags.adapter = adapter
        // Built after the adapter because it takes both the adapter and the same valueTags list
        // the adapter shows.
        calculator = CreditCalculator(
            this,
            emptyValue.cadCurrency ?: "",
            emptyValue.cifrao ?: "",
            ValueMaxMin(),
            valueTags,
            adapter
        )
        binding.btConfirmBuy.setOnClickListener(BuyCreditsClickListener(this, 2))
    }

    /** The value tag last chosen in the list. */
    var selectedValueTag: ValueTag? = null
}
