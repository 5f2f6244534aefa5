/*
 * Shows one irregularity history entry, received through the intent, as a single-item list. The
 * toolbar title comes from the "titleExtra" extra or falls back to a string resource. The entry is
 * read as a Parcelable under "IrregularityHistoryExtra". When the intent has no extras, the empty
 * section is shown and no toolbar is set up here.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.adapter.SpacingItemDecoration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import app.ui.binding.FragmentPaymentHistoryBinding
import extensions.setupToolbar
import app.irregularity.list.IrregularityAdapter

class IrregularityHistoryDetailActivity : BaseActivity() {

    private lateinit var binding: FragmentPaymentHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_payment_history)
        // The binding comes from a separate inflation, and its root replaces the content view set
        // on the line above.
        val view = layoutInflater.inflate(R.layout.fragment_payment_history, null, false)
        binding = FragmentPaymentHistoryBinding.bind(view)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (intent.extras != null) {
            val titleExtra = intent.extras!!.getString("titleExtra") ?: getString(R.string.title_irregularity_history)

            setupToolbar(title = titleExtra)

            // If extras exist but hold no entry under this key, neither section's visibility is
            // changed and the layout's defaults remain.
            val irregularityHistoryExtra = intent.extras!!.getParcelable<IrregularityHistory?>("IrregularityHistoryExtra")

            irregularityHistoryExtra?.let { irregularityHistory ->
                binding.listSection.visibility = View.VISIBLE
                binding.emptySection.visibility = View.GONE

                // The single entry is wrapped in a list because IrregularityAdapter is given a
                // list.
                val mutableList: MutableList<IrregularityHistory?> = mutableListOf()
                mutableList.add(element = irregularityHistory)

                val adapterPlt = IrregularityAdapter(this@IrregularityHistoryDetailActivity, mutableList)

                binding.mainList.run {
                    adapter = adapterPlt
                    addItemDecoration(SpacingItemDecoration(spacing = 8))
                    itemAnimator = DefaultItemAnimator()
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(this@IrregularityHistoryDetailActivity, RecyclerView.VERTICAL, false)
                }
            }
        } else {
            binding.listSection.visibility = View.GONE
            binding.emptySection.visibility = View.VISIBLE
        }
    }

    /**
     * The home arrow closes the screen, and other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
