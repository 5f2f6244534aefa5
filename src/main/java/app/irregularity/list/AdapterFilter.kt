/*
 * Searches an adapter's full list and hands the matches back for display. performFiltering builds
 * a new list of matching rows from the adapter's source list. Android's Filter then runs
 * publishResults on the main thread, which stores that list as the adapter's shown list and
 * redraws. Because the source list is only read, each search starts again from the whole list.
 */
package app.irregularity.list

import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.Country
import java.util.Locale

/**
 * mode picks the adapter kind. 0 expects a CytaDorAdapter and any other value a
 * CountryAdapter. A mismatched adapter fails its cast only when filtering runs.
 */
class AdapterFilter(private val adapter: RecyclerView.Adapter<*>, private val mode: Int) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        // mode 0 reads CytaDorAdapter.list and any other value reads CountryAdapter.countries.
        // Both branches return FilterResults with the matching list as values and its size as
        // count.
        when(mode){
            0-> {
                var filteredList = ArrayList<CytaDor>()
                // A null constraint skips the search, so the result is the empty list created
                // above, not the whole list.
                constraint?.let {charSequence ->
                    val search = charSequence.toString().trim().lowercase(Locale.getDefault())
                    // || stops at the first field that matches, so later fields of that row are
                    // not read.
                    filteredList = (adapter as CytaDorAdapter).list.
                    filter { cytaDor ->
                        cytaDor.name?.lowercase(Locale.getDefault())?.contains(search)!! ||
                                cytaDor.address?.lowercase(Locale.getDefault())?.contains(search)!! ||
                                cytaDor.stationId.toString().contains(search)
                    } as ArrayList<CytaDor>
                }
                return FilterResults().apply { values = filteredList; count = filteredList.size }
            }
            else -> {
                var filteredList = ArrayList<Country>()
                constraint?.let {charSequence ->
                    val search = charSequence.toString().trim().lowercase(Locale.getDefault())
                    filteredList = (adapter as CountryAdapter).countries.
                    filter { country ->
                        country.name?.lowercase(Locale.getDefault())?.contains(search)!! ||
                                country.countryCode?.lowercase(Locale.getDefault())?.indexOf(search)!! > -1 ||
                                country.shortName.toString().contains(search)
                    } as ArrayList<Country>
                }
                return FilterResults().apply { values = filteredList; count = filteredList.size }
            }
        }
    }

    /**
     * This runs after performFiltering and must take the same mode branch, because values is cast
     * to that branch's element type.
     */
    override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
        when(mode){
            0 -> {
                val filteredList = filterResults.values as ArrayList<CytaDor>
                (adapter as CytaDorAdapter).apply {
                    // This replaces the reference rather than copying into the old list, so the
                    // adapter now shows the filter's own list and getItemCount follows it.
                    this.filteredStations = filteredList
                    notifyDataSetChanged()
                }
            }
            else -> {
                val filteredList = filterResults.values as ArrayList<Country>
                (adapter as CountryAdapter).apply {
                    this.filteredCountries = filteredList
                    notifyDataSetChanged()
                }
            }
        }
    }
}
