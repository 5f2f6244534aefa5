/*
 * Shows Country entries in a RecyclerView, one item_row each, and exposes the AdapterFilter built
 * with this adapter through Filterable. Rows come from filteredCountries, which starts as the same
 * list object as countries, so getItemCount and onBindViewHolder index one list.
 * onCreateViewHolder builds the row binding by hand and throws when a child view is missing.
 * onBindViewHolder fills flag, title and code and attaches a click listener.
 */
package app.irregularity.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener
import app.ui.binding.ItemRowBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import com.squareup.picasso.Picasso
import kotlin.reflect.KFunction
import androidx.viewbinding.ViewBindings

class CountryAdapter internal constructor(
    context: Context,
    countries: ArrayList<Country>,
    val onClickAdapter: KFunction<*>
) :
    RecyclerView.Adapter<CountryViewHolder>(), Filterable {
    val context: Context
    var filteredCountries: ArrayList<Country>
    val countries: ArrayList<Country>
    val countryFilter: AdapterFilter

    init {
        this.context = context
        this.countries = countries
        // Same reference as countries, not a copy, so until it is reassigned both names see the
        // same items.
        filteredCountries = countries
        countryFilter = AdapterFilter(
            this,
            1
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        // Holds the ID of the view being looked up, so the error below names the first missing
        // child; e.g. icon found but subtitleText absent leaves R.id.subtitleText here.
        var resourceId: Int
        val message: String

        val view: View = LayoutInflater.from(context).inflate(
            R.layout.item_row, parent, false
        )
        resourceId = R.id.icon
        val icon = ViewBindings.findChildViewById(
            view,
            R.id.icon
        ) as ImageView?
        if (icon != null) {
            // The root must be a ConstraintLayout or this cast throws; it is passed to the binding
            // twice.
            val layout = view as ConstraintLayout
            resourceId = R.id.subtitleText
            val subtitleText = ViewBindings.findChildViewById(
                view, R.id.subtitleText
            ) as TextView?
            if (subtitleText != null) {
                resourceId = R.id.titleText
                val titleText = ViewBindings.findChildViewById(
                    view, R.id.titleText
                ) as TextView?
                if (titleText != null) {
                    val binding = ItemRowBinding(
                        layout, icon,
                        layout, titleText,
                        subtitleText
                    )
                    return CountryViewHolder(this, binding)
                }
            }
        }
        message = "Missing required view with ID: ".plus(
            view.resources
                .getResourceName(resourceId)
        )
        throw NullPointerException(message)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // Position indexes the filtered list, matching getItemCount.
        val country: Country = filteredCountries[position]
        val image: String? = country.flag
        if (image != null) {
            val ctx: Context = holder.adapter.context
            val iv: ImageView = holder.binding.imgFlag
            // Null or empty flag strings skip loading; a load that throws is swallowed so binding
            // continues.
            if (image.length != 0) {
                try {
                    Picasso.get().load(image).into(iv)
                } catch (e: Exception) {
                    // a flag that fails to load is simply not shown
                }
            }
        }
        // Title reads as name then short name in parentheses, e.g. Brasil and BR give Brasil (BR).
        holder.binding.titleText.text = country.name.toString() + " (" + country
            .shortName + ")"
        val countryCode: String = country.countryCode.toString()
        holder.binding.subtitleText.text = countryCode
        // A fresh listener is made on every bind, carrying this row's position and country.
        val clickListener = ItemClickListener(
            holder.adapter,
            position,
            country,
            3
        )
        holder.binding.panel.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int {
        return filteredCountries.size
    }

    override fun getFilter(): Filter {
        return countryFilter
    }
}
