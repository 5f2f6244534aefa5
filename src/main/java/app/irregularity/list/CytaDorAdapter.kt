/*
 * Lists stations with search, click and favourite callbacks. Rows shown come from
 * filteredStations, which the shared AdapterFilter replaces after each search, while list stays
 * the source it searches. updateList and setItems refill the shown list directly. Each bound row
 * wires its header to an ItemClickListener and its check box to a RowClickListener, and
 * onStationClick and onStationCheck expose the two callbacks.
 */
package app.irregularity.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener
import app.adapter.RowClickListener
import app.config.UiHelper
import app.ui.binding.StationRowBinding
import br.com.renvavex.plataformamobc.data.models.CytaDor

class CytaDorAdapter(
    val context: Context,
    val list: ArrayList<CytaDor>,
    val onClickFavoritoAdapter: (Boolean, CytaDor) -> Unit,
    val onClickAdapter: (Int, CytaDor) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * This starts as the very same ArrayList as list. Until a search replaces it, updateList's
     * clear and addAll also rewrite the list the filter searches; after a search they write into
     * the filter's result list instead.
     */
    var filteredStations: ArrayList<CytaDor> = list
    /**
     * This is built once with mode 0, which makes AdapterFilter cast this adapter to
     * CytaDorAdapter.
     */
    private val filter = AdapterFilter(this, 0)

    fun updateList(list: ArrayList<CytaDor>) {
        // Clearing first means the new stations replace the old ones instead of being appended.
        filteredStations.clear()
        filteredStations.addAll(list)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter = filter

    /** The station search's filter (the same one getFilter returns). */
    val stationFilter: Filter get() = filter

    override fun getItemCount(): Int = filteredStations.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val viewHolder = holder as CytaDorViewHolder
        val cytaDor = filteredStations[position]
        // The listeners capture position at bind time, so each carries the row's index within
        // filteredStations as it was when bound.
        viewHolder.binding.header.setOnClickListener(
            ItemClickListener(
                viewHolder.adapter, position,
                cytaDor, 1
            )
        )
        viewHolder.binding.checkBox.setOnClickListener(
            RowClickListener(
                viewHolder.adapter, viewHolder,
                cytaDor, 5
            )
        )
        // Visibility is set on every bind because recycled rows may hold earlier settings; the
        // footer is always hidden in this list.
        viewHolder.binding.footer.visibility = View.GONE
        viewHolder.binding.titleText.visibility = View.VISIBLE
        viewHolder.binding.noteText.visibility = View.VISIBLE

        // UiHelper fills the rest of the row from the station, using the adapter's context.
        UiHelper.bindStationViewHolder(viewHolder.adapter.context, viewHolder.binding, cytaDor)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return CytaDorViewHolder(
            this,
            StationRowBinding.inflate(LayoutInflater.from(context), parent)
        )
    }

    /** Shows [items] (the station screens' answer); null entries are left out. */
    fun setItems(items: List<CytaDor?>) = updateList(ArrayList(items.filterNotNull()))

    /** A row's click (ItemClickListener): the position and the station. */
    val onStationClick: (Int, CytaDor) -> Unit
        get() = onClickAdapter

    /** A row's favourite check box (RowClickListener): its checked state and the station. */
    fun onStationCheck(checked: Boolean, station: CytaDor) = onClickFavoritoAdapter(checked, station)
}
